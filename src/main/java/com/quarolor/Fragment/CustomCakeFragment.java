/*
 * Collects a custom cake request and uploads it with its photo. The chosen image's file path is
 * kept in img_photo: onActivityResult sets it from a gallery pick or by saving the camera's bitmap
 * to a file, and resets it to empty on any error. Validation requires that path, along with the
 * text fields, before getCustomCake sends everything as one multipart request. A status of 1
 * closes the screen.
 */
package com.quarolor.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarolor.MainActivity;
import com.quarolor.Model.ContactUsModel;
import com.quarolor.R;
import com.quarolor.controller.ApiClient;
import com.quarolor.custom.Constant;
import com.quarolor.custom.ServerCalls;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Custom cake order: name, mobile, message and a photo of the wanted cake from the gallery or the
 * camera, sent with get_customcakes.
 */
public class CustomCakeFragment extends Fragment {

    EditText edit_name, edit_mobile, edit_message;
    Button btn_chooseimage, btn_submit;
    TextView txt_imagename;
    ImageView img_backimage;
    /**
     * Empty means no photo. Validation checks for the empty string, and getCustomCake opens the
     * file at this path.
     */
    String img_photo = "";
    /**
     * Request codes for the two pickers; dialog item 0 maps to GALLERY and any other item to
     * CAMERA.
     */
    private int GALLERY = 0, CAMERA = 1;

    public static CustomCakeFragment newInstance() {
        return new CustomCakeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customcake, container, false);
        ((MainActivity) getActivity()).setActionbarCart();

        edit_name = view.findViewById(R.id.edit_name);
        edit_mobile = view.findViewById(R.id.edit_mobile);
        edit_message = view.findViewById(R.id.edit_message);
        btn_chooseimage = view.findViewById(R.id.btn_chooseimage);
        btn_submit = view.findViewById(R.id.btn_submit);
        txt_imagename = view.findViewById(R.id.txt_imagename);
        img_backimage = view.findViewById(R.id.img_backimage);

        img_backimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        btn_chooseimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Select Action")
                        .setItems(new String[]{"Select photo from gallery", "Capture photo from camera"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    // ACTION_PICK on the external images content URI returns the
                                    // chosen image's content Uri as the result's data.
                                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
                                } else {
                                    // No output Uri is given, so the camera returns only a small
                                    // bitmap in the "data" extra, which onActivityResult writes to
                                    // a file itself.
                                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
                                }
                            }
                        })
                        .show();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validation()) {
                    ServerCalls.whenConnected(getActivity(), new Runnable() {
                        @Override
                        public void run() {
                            getCustomCake();
                        }
                    });
                }
            }
        });
        return view;
    }

    /**
     * Keeps the path of the picked image, or of the camera's picture written to a file, and shows
     * its file name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves any earlier photo path in place.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            if (requestCode == GALLERY) {
                String path = Constant.getImagePath1(getActivity(), data.getData());
                // Constant.getImagePath1 is tried first, and ProductDetailFragment.getPath is used
                // when it returns null.
                img_photo = path != null ? path : ProductDetailFragment.getPath(getActivity(), data.getData());
            } else if (requestCode == CAMERA) {
                // This extra is a thumbnail-sized bitmap, so a camera photo is uploaded at that
                // small size.
                Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                // Named after the current time in milliseconds, so each capture gets a new file in
                // the root of external storage.
                File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
                FileOutputStream fo = new FileOutputStream(destination);
                // Written as JPEG at quality 90 out of 100.
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, fo);
                fo.close();
                img_photo = destination.getPath();
            }
            // Runs for both sources. For any other request code it shows the name of the path kept
            // from before.
            txt_imagename.setText(new File(img_photo).getName());
        } catch (Exception e) {
            // Any failure, such as a missing extra or a file that cannot be written, clears the
            // path so that Validation asks for a photo again.
            img_photo = "";
            Toast.makeText(getActivity(), "Failed!", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean Validation() {
        // Stops at the first failing check. The photo is checked last and is reported with a toast
        // because it has no text field to mark.
        if (edit_name.getText().length() < 3) {
            edit_name.setError("Enter valid name");
            edit_name.requestFocus();
        } else if (edit_mobile.getText().length() < 10) {
            edit_mobile.setError("Enter valid mobile number");
            edit_mobile.requestFocus();
        } else if (edit_message.getText().toString().trim().length() == 0) {
            edit_message.setError("Enter message");
            edit_message.requestFocus();
        } else if (img_photo.equals("")) {
            Toast.makeText(getActivity(), "Please Select Photo", Toast.LENGTH_LONG).show();
        } else {
            return true;
        }
        return false;
    }

    public void getCustomCake() {
        final ProgressDialog progressDialog = ServerCalls.showProgress(getActivity());
        File file = new File(img_photo);
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        ApiClient.getApiService().get_customcakes(edit_name.getText().toString(), edit_mobile.getText().toString(), edit_message.getText().toString(), image).enqueue(new Callback<ContactUsModel>() {
            @Override
            public void onResponse(Call<ContactUsModel> call, Response<ContactUsModel> response) {
                if (response.isSuccessful()) {
                    ContactUsModel contactUsModel = response.body();
                    Toast.makeText(getActivity(), contactUsModel.getMsg(), Toast.LENGTH_SHORT).show();
                    // Only status 1 leaves the screen. The server's message is shown either way,
                    // so the user also sees why a request was refused.
                    if (Integer.parseInt(contactUsModel.getStatus_code()) == 1) {
                        getActivity().onBackPressed();
                    }
                }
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
}
