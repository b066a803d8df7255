/*
 * Shows either the About Us or the Terms text in one shared description view. Two title tabs
 * switch between the pages by swapping their background colours and the text. The starting page
 * comes from the arguments set by newInstance. Both texts start empty and are filled by a single
 * API call, so the first render shows an empty description and the response handler renders again
 * once the texts are stored. The network is checked before the call, and a retry dialog is offered
 * while offline.
 */
package com.quarolor.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quarolor.MainActivity;
import com.quarolor.Model.AboutUsModel;
import com.quarolor.R;
import com.quarolor.controller.ApiClient;
import com.quarolor.custom.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsFragment extends Fragment {


    /**
     * The two titles act as tabs: the selected one gets click_color and the other gets
     * unclick_color.
     */
    TextView txt_title_about,txt_descrption,txt_title_terms;
    /**
     * HTML bodies of the two pages, empty until getAboutUs stores them; the tab listeners read
     * them at click time, so clicks after the response show the loaded text.
     */
    String aboutus="",term="";
    /**
     * The page to open on: exactly "About Us" selects the about tab, and any other value selects
     * Terms.
     */
    String pagename;
    /**
     * Stores the page name under the "PageName" key, which onCreateView reads back.
     */
    public static AboutUsFragment newInstance(String pagename) {
        AboutUsFragment fragment = new AboutUsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("PageName", pagename);

        fragment.setArguments(bundle);
        return fragment;
    }

    public AboutUsFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_aboutus, container, false);
        // Reads back the page name stored by newInstance; the host activity must be a MainActivity
        // for the cast that follows.
        if(this.getArguments() != null) {
            pagename = getArguments().getString("PageName");
        }
        ((MainActivity)getActivity()).setActionbarCart();
        txt_title_about = view.findViewById(R.id.txt_aboutus_title);
        txt_title_terms = view.findViewById(R.id.txt_terms_title);
        txt_descrption = view.findViewById(R.id.txt_about_description);
        if (pagename.equals("About Us")) {
            txt_title_about.setBackgroundResource(R.color.click_color);
            txt_title_terms.setBackgroundResource(R.color.unclick_color);
            // aboutus is still empty at this point, so this render only sets the tab colours until
            // the response arrives.
            txt_descrption.setText(Html.fromHtml(aboutus));
        }else{
            txt_title_about.setBackgroundResource(R.color.unclick_color);
            txt_title_terms.setBackgroundResource(R.color.click_color);
            txt_descrption.setText(Html.fromHtml(term));

        }
        txt_title_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_title_about.setBackgroundResource(R.color.click_color);
                txt_title_terms.setBackgroundResource(R.color.unclick_color);

                txt_descrption.setText(Html.fromHtml(aboutus));
            }
        });

        txt_title_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_title_about.setBackgroundResource(R.color.unclick_color);
                txt_title_terms.setBackgroundResource(R.color.click_color);

                txt_descrption.setText(Html.fromHtml(term));
            }
        });
        if(Constant.isConnectedToNetwork(getActivity()))
        {
            getAboutUs();
        }
        else
        {
            networkconnected();
        }
        return view;
    }
    /**
     * Builds an alert with Try again and Cancel buttons. Try again rechecks the connection and
     * opens a fresh copy of this dialog while still offline, so the loop lasts until the user
     * cancels or the network returns.
     */
    public void networkconnected()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        alertDialog.setMessage(getResources().getString(R.string.dialog_internet));
        alertDialog.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(Constant.isConnectedToNetwork(getActivity()))
                {
                    getAboutUs();
                }
                else
                {
                    networkconnected();
                }
            }
        });

        alertDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The result of create() is discarded; show() on the builder builds and displays its own
        // dialog.
        alertDialog.create();
        alertDialog.show();
    }
    public void getAboutUs()
    {
        // A non-cancelable spinner that blocks the screen until one of the two callbacks dismisses
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        Call<AboutUsModel> call = ApiClient.getApiService().get_aboutus();
        call.enqueue(new Callback<AboutUsModel>() {
            @Override
            public void onResponse(Call<AboutUsModel> call, Response<AboutUsModel> response)
            {
                if(response.isSuccessful())
                {
                    AboutUsModel aboutUsModel=response.body();
                    // The body's status code arrives as a string and is parsed to an int; only 1
                    // counts as success, and any other value leaves both texts unchanged.
                    int responsecode=Integer.parseInt(aboutUsModel.getStatus_code());
                    if(responsecode==1)
                    {
                        // Page names are matched exactly. If several entries share a name, the
                        // last one wins, and a page with no entry keeps its previous text.
                        for(int i=0;i<aboutUsModel.getStaticpagedata().size();i++)
                        {
                            if (aboutUsModel.getStaticpagedata().get(i).getName().equals("About Us")) {
                                aboutus=aboutUsModel.getStaticpagedata().get(i).getDescription();
                            }
                            if (aboutUsModel.getStaticpagedata().get(i).getName().equals("Terms")) {
                                term=aboutUsModel.getStaticpagedata().get(i).getDescription();
                            }
                        }

                        // Re-renders the tab chosen by pagename, not any tab the user may have
                        // clicked in the meantime.
                        if (pagename.equals("About Us")) {
                            txt_title_about.setBackgroundResource(R.color.click_color);
                            txt_title_terms.setBackgroundResource(R.color.unclick_color);
                            txt_descrption.setText(Html.fromHtml(aboutus));
                        }else{
                            txt_title_about.setBackgroundResource(R.color.unclick_color);
                            txt_title_terms.setBackgroundResource(R.color.click_color);
                            txt_descrption.setText(Html.fromHtml(term));

                        }
                    }


                }
                // Dismissed on every response, including non-2xx ones that change nothing.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<AboutUsModel> call, Throwable t)
            {
                progressDialog.dismiss();
                // Skips the toast when the fragment is no longer attached to an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Some Error Occurred.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
