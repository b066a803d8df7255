/*
 * Collects a user's name, mobile number, email, birth date and an optional anniversary, then posts
 * them to the server through the Retrofit service. On start it fetches a server text and shows it
 * as HTML above the form. Each network call first checks connectivity; when offline, a dialog
 * offers to retry the same call. A reply with status code 1 stores the "register" flag and opens
 * MainActivity. SplashScreen reads that flag to skip this screen on later launches, while Skip
 * opens MainActivity without setting it.
 */
package com.quarolor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quarolor.Model.RegistrationMessageModel;
import com.quarolor.Model.RegistrationModel;
import com.quarolor.controller.ApiClient;
import com.quarolor.custom.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationScreen extends AppCompatActivity {

    EditText input_name, input_number, input_email;
    Spinner spinnerdd_birthdate, spinnermm_birthdate, spinnerdd_anniversary, spinnermm_anniversary;
    Button btn_save;
    TextView txt_skip, txt_staticmessage;

    SharedPreferences sp;
    SharedPreferences.Editor spEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_screen);

        sp = getSharedPreferences("quarolor", Context.MODE_PRIVATE);
        // Edits the same "quarolor" preferences file that sp reads; getRegistration commits the
        // "register" flag through this editor.
        spEdit = getSharedPreferences("quarolor", Context.MODE_PRIVATE).edit();

        input_name = findViewById(R.id.input_name);
        input_number = findViewById(R.id.input_number);
        input_email = findViewById(R.id.input_email);

        spinnerdd_birthdate = findViewById(R.id.spinnerdd_birthdate);
        spinnermm_birthdate = findViewById(R.id.spinnermm_birthdate);
        spinnerdd_anniversary = findViewById(R.id.spinnerdd_anniversary);
        spinnermm_anniversary = findViewById(R.id.spinnermm_anniversary);

        btn_save = findViewById(R.id.btn_save);
        txt_skip = findViewById(R.id.txt_skip);
        txt_staticmessage = findViewById(R.id.txt_staticmessage);

        // When offline, the dialog's Try again checks the network again and then loads the
        // message, or reopens the dialog.
        if (Constant.isConnectedToNetwork(RegistrationScreen.this))
            getStaticMessage();
        else
            networkconnected1();

        // date set into spinner
        String[] date = getResources().getStringArray(R.array.array_date);
        String[] month = getResources().getStringArray(R.array.array_month);

        // One adapter serves both day spinners and one serves both month spinners, since their
        // lists are the same.
        ArrayAdapter adapter = new ArrayAdapter<>(RegistrationScreen.this, R.layout.adapter_spinner_registration, R.id.txt_spinneritem, date);
        ArrayAdapter adapter_month = new ArrayAdapter<>(RegistrationScreen.this, R.layout.adapter_spinner_registration, R.id.txt_spinneritem, month);
        spinnerdd_birthdate.setAdapter(adapter);
        spinnermm_birthdate.setAdapter(adapter_month);

        spinnerdd_anniversary.setAdapter(adapter);
        spinnermm_anniversary.setAdapter(adapter_month);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Validation()) {

                    // Stays empty when either anniversary spinner is unset, and the empty string
                    // is what the request sends.
                    String aday = "";

                    // Joins day and month with a hyphen: items reading 12 and 03 give "12-03".
                    String birthdate = spinnerdd_birthdate.getSelectedItem().toString() + "-" + spinnermm_birthdate.getSelectedItem().toString();

                    // anniversary is only sent when both day and month are chosen
                    if (spinnerdd_anniversary.getSelectedItem().toString().equals("DD") || spinnermm_anniversary.getSelectedItem().toString().equals("MM")) {

                    } else {
                        aday = spinnerdd_anniversary.getSelectedItem().toString() + "-" + spinnermm_anniversary.getSelectedItem().toString();
                    }
                    if (Constant.isConnectedToNetwork(RegistrationScreen.this))
                        getRegistration(birthdate, aday);
                    else
                        networkconnected(birthdate, aday);
                }

            }
        });

        // Skipping leaves "register" unset, so the next launch comes back to this screen.
        txt_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(RegistrationScreen.this, MainActivity.class);
                startActivity(myIntent);
                finish();
            }
        });
    }

    /**
     * Try again keeps the dates captured here, but getRegistration reads the text fields at the
     * time it runs, so edits made while the dialog is open are sent. Cancel sends nothing.
     */
    public void networkconnected(final String bday, final String aday) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(RegistrationScreen.this);
        dialog.setTitle(getResources().getString(R.string.app_name));
        dialog.setMessage(getResources().getString(R.string.dialog_internet));
        dialog.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                if (Constant.isConnectedToNetwork(RegistrationScreen.this))
                    getRegistration(bday, aday);
                else
                    networkconnected(bday, aday);
            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialog.create();

        alertDialog.show();

    }

    /**
     * Same retry loop as networkconnected, but for the static message.
     */
    public void networkconnected1() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(RegistrationScreen.this);
        dialog.setTitle(getResources().getString(R.string.app_name));
        dialog.setMessage(getResources().getString(R.string.dialog_internet));
        dialog.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                if (Constant.isConnectedToNetwork(RegistrationScreen.this))
                    getStaticMessage();
                else
                    networkconnected1();
            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialog.create();

        alertDialog.show();

    }

    public void getRegistration(String bday, String aday) {

        // The dialog cannot be cancelled, so the screen stays blocked until one of the callbacks
        // dismisses it.
        final ProgressDialog mProgressDialog = new ProgressDialog(RegistrationScreen.this);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();
        Call<RegistrationModel> mCall = ApiClient.getApiService().get_registration(
                input_name.getText().toString(),
                input_number.getText().toString(),
                input_email.getText().toString(),
                bday,
                aday);
        // enqueue returns at once, and Retrofit on Android delivers the callbacks on the main
        // thread, so they may update the views.
        mCall.enqueue(new Callback<RegistrationModel>() {
            @Override
            public void onResponse(Call<RegistrationModel> call, Response<RegistrationModel> response) {
                // A response that is not a success only closes the dialog, with no message shown.
                if (response.isSuccessful()) {
                    RegistrationModel mRegistrationModel = response.body();
                    Toast.makeText(RegistrationScreen.this, mRegistrationModel.getMsg(), Toast.LENGTH_SHORT).show();
                    // The server's message is shown for every successful reply, but only status
                    // "1" registers and moves on; any other code leaves the form open for another
                    // try.
                    if (Integer.parseInt(mRegistrationModel.getStatus_code()) == 1) {
                        spEdit.putBoolean("register", true);
                        // commit writes synchronously, so the flag is stored before MainActivity
                        // starts.
                        spEdit.commit();
                        Intent mIntent = new Intent(RegistrationScreen.this, MainActivity.class);
                        startActivity(mIntent);
                        finish();
                    }
                }
                mProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<RegistrationModel> call, Throwable t) {
                mProgressDialog.dismiss();
                Toast.makeText(RegistrationScreen.this, "Some Error Occurred.", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void getStaticMessage() {

        final ProgressDialog mProgressDialog = new ProgressDialog(RegistrationScreen.this);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();
        Call<RegistrationMessageModel> mCall = ApiClient.getApiService().get_staticmessage();
        mCall.enqueue(new Callback<RegistrationMessageModel>() {
            @Override
            public void onResponse(Call<RegistrationMessageModel> call, Response<RegistrationMessageModel> response) {
                if (response.isSuccessful()) {
                    // Only the first page entry's description is used, rendered as HTML.
                    if (Integer.parseInt(response.body().getStatus_code()) == 1) {
                        // The two-argument fromHtml exists only from API 24; older devices use the
                        // one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            txt_staticmessage.setText(Html.fromHtml(response.body().getStaticpagedata().get(0).getDescription(), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            txt_staticmessage.setText(Html.fromHtml(response.body().getStaticpagedata().get(0).getDescription()));
                        }
                    }
                }
                mProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<RegistrationMessageModel> call, Throwable t) {
                mProgressDialog.dismiss();
                Toast.makeText(RegistrationScreen.this, "Some Error Occurred.", Toast.LENGTH_LONG).show();
            }
        });
    }

    public boolean Validation() {

        if (input_name.getText().length() < 3) {
            input_name.setError("Enter valid name");
            input_name.requestFocus();
        } else if (input_number.getText().length() < 10) {
            input_number.setError("Enter valid mobile number");
            input_number.requestFocus();
        } else if (!input_email.getText().toString().contains("@") || !input_email.getText().toString().contains(".") || input_email.getText().toString().length() == 0) {
            input_email.setError("Enter valid email id");
            input_email.requestFocus();
        } else {
            if (spinnerdd_birthdate.getSelectedItem().toString().equals("DD") || spinnermm_birthdate.getSelectedItem().toString().equals("MM")) {
                Toast.makeText(this, "Please select birth date", Toast.LENGTH_LONG).show();
            } else {
                return true;
            }

        }
        return false;
    }
}
