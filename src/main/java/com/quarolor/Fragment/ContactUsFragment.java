/*
 * Shows the shop's contact details fetched from the server and submits an inquiry form.
 * onCreateView wires the views, then loads the details through getDynamicData when a network is
 * available, or shows a retry dialog. The submit button runs Validation and then sends the four
 * field values through getContactUs. Each request has its own offline dialog, networkconnected1
 * for the details and networkconnected for the form, whose Try again button checks the network
 * again and either sends the request or reopens the same dialog, until the user cancels or the
 * network returns.
 */
package com.quarolor.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarolor.MainActivity;
import com.quarolor.Model.ContactDynamicModel;
import com.quarolor.Model.ContactUsModel;
import com.quarolor.R;
import com.quarolor.controller.ApiClient;
import com.quarolor.custom.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsFragment extends Fragment {
    EditText edit_name, edit_email, edit_contactnumber, edit_inquiry;
    Button btn_submit;
    ImageView img_backimage;
    /**
     * Filled from the server entry named "Contact Us"; they keep their layout text until that
     * entry arrives.
     */
    TextView txt_address, txt_contact, txt_email;

    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contactus, container, false);
        ((MainActivity) getActivity()).setActionbarCart();

        btn_submit = view.findViewById(R.id.btn_sumbit_inquery);
        edit_name = view.findViewById(R.id.edit_fullname);
        edit_email = view.findViewById(R.id.edit_email);
        edit_contactnumber = view.findViewById(R.id.edit_contactno);
        edit_inquiry = view.findViewById(R.id.edit_inquiry);
        img_backimage = view.findViewById(R.id.img_backimage);
        txt_address = view.findViewById(R.id.txt_address);
        txt_contact = view.findViewById(R.id.txt_contact);
        txt_email = view.findViewById(R.id.txt_email);

        img_backimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the network check, so an offline user still sees field
                // errors first.
                if (Validation()) {
                    if (Constant.isConnectedToNetwork(getActivity())) {
                        getContactUs();
                    } else {
                        networkconnected();
                    }
                }
            }
        });

        // The details are requested each time the view is created; nothing here keeps them between
        // views.
        if (Constant.isConnectedToNetwork(getActivity()))
        {
            getDynamicData();
        }
        else
        {
            networkconnected1();
        }

        return view;
    }


    /**
     * Same dialog as networkconnected, but its retry goes to getDynamicData. A failed check
     * reopens it by calling itself from the click handler, so each retry shows a new dialog.
     */
    public void networkconnected1() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        alertDialog.setMessage(getResources().getString(R.string.dialog_internet));
        alertDialog.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (Constant.isConnectedToNetwork(getActivity())) {
                    getDynamicData();
                } else {
                    networkconnected1();
                }
            }
        });

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.create();
        alertDialog.show();
    }

    /**
     * Shows a non-cancelable progress dialog for the request and dismisses it on every outcome: a
     * successful response, an unsuccessful HTTP status or a failure.
     */
    public void getDynamicData() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        ApiClient.getApiService().get_dynamicdata().enqueue(new Callback<ContactDynamicModel>() {
            @Override
            public void onResponse(Call<ContactDynamicModel> call, Response<ContactDynamicModel> response)
            {
                if (response.isSuccessful()) {
                    ContactDynamicModel contactDynamicModel = response.body();
                    // The status code arrives as a string; only 1 fills the fields, and any other
                    // value leaves them unchanged.
                    if (Integer.parseInt(contactDynamicModel.getStatus_code()) == 1) {

                        // Entries are matched by name; if more than one is named "Contact Us", the
                        // last one's values remain on screen.
                        for (int i = 0; contactDynamicModel.getContactus().size() > i; i++) {
                            if (contactDynamicModel.getContactus().get(i).getName().equals("Contact Us")) {
                                // From Android N the flag-taking fromHtml overload is used and
                                // older versions use the one-argument form; toString drops the
                                // styling and trim removes surrounding whitespace left by block
                                // tags.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    txt_address.setText(Html.fromHtml(contactDynamicModel.getContactus().get(i).getDescription(), Html.FROM_HTML_MODE_LEGACY).toString().trim());
                                }
                                else
                                {
                                    txt_address.setText(Html.fromHtml(contactDynamicModel.getContactus().get(i).getDescription()).toString().trim());
                                }
                                txt_contact.setText(contactDynamicModel.getContactus().get(i).getContact_no());
                                txt_email.setText("Email : "+contactDynamicModel.getContactus().get(i).getEmail());
                            }
                        }
                    }
                    progressDialog.dismiss();
                }
                else
                {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ContactDynamicModel> call, Throwable t) {
                progressDialog.dismiss();
                // The null check skips the toast when the fragment has been detached before the
                // callback arrives.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Some Error Occurred.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Same dialog as networkconnected1, but its retry goes to getContactUs. Validation is not run
     * again, since the fields were checked before this dialog opened.
     */
    public void networkconnected() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        alertDialog.setMessage(getResources().getString(R.string.dialog_internet));
        alertDialog.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (Constant.isConnectedToNetwork(getActivity())) {
                    getContactUs();
                } else {
                    networkconnected();
                }
            }
        });

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.create();
        alertDialog.show();
    }

    public void getContactUs() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        // The four field values are read when the request is built, after Validation has accepted
        // them.
        ApiClient.getApiService().get_getcontactus(edit_name.getText().toString(), edit_email.getText().toString(), edit_contactnumber.getText().toString(), edit_inquiry.getText().toString()).enqueue(new Callback<ContactUsModel>() {
            @Override
            public void onResponse(Call<ContactUsModel> call, Response<ContactUsModel> response) {
                if (response.isSuccessful()) {
                    ContactUsModel contactUsModel = response.body();
                    // For any successful HTTP response the server message is shown and the form
                    // cleared; only status code 1 also leaves the screen through onBackPressed.
                    Toast.makeText(getActivity(), contactUsModel.getMsg(), Toast.LENGTH_SHORT).show();
                    edit_name.setText("");
                    edit_email.setText("");
                    edit_contactnumber.setText("");
                    edit_inquiry.setText("");
                    if (Integer.parseInt(contactUsModel.getStatus_code()) == 1) {
                        getActivity().onBackPressed();
                    }
                }
                // Dismissed after the response is handled, including unsuccessful HTTP codes,
                // which show no message.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ContactUsModel> call, Throwable t) {
                progressDialog.dismiss();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Some Error Occurred.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Checks the fields in order and stops at the first failure, marking that field with an error
     * and focusing it; returns true only when all four pass. Example: a 2-character name fails at
     * once even if the email is empty, so only one error shows at a time. The email only needs an
     * "@" and a "." anywhere, the contact number at least 10 characters and the inquiry at least
     * 5.
     */
    public boolean Validation() {
        if (edit_name.getText().length() < 3) {
            edit_name.setError("Enter valid full name");
            edit_name.requestFocus();
        } else if (!edit_email.getText().toString().contains("@") || !edit_email.getText().toString().contains(".") || edit_email.getText().toString().length() == 0) {
            edit_email.setError("Enter valid email id");
            edit_email.requestFocus();
        } else if (edit_contactnumber.getText().length() < 10) {
            edit_contactnumber.setError("Enter valid mobile number");
            edit_contactnumber.requestFocus();
        } else if (edit_inquiry.getText().length() < 5) {
            edit_inquiry.setError("Enter valid inquery message");
            edit_inquiry.requestFocus();
        } else {
            return true;
        }
        return false;
    }
}
