/*
 * Fills the check box and the text field from the static quota fields of ApplicationStateManager.
 * On save it writes the new values back to those fields and to the KotaKontroluYap and Kota
 * bundles, which MainActivity reads into the same fields on its next create.
 */
package com.valnodex.canliyayinmobiltv;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.valnodex.canliyayinmobiltv.Entities.DbBundle;
import com.valnodex.canliyayinmobiltv.Utils.ApplicationStateManager;
import com.valnodex.canliyayinmobiltv.Utils.DbHandler;

/**
 * The settings: the data quota check and the quota in MB. The player opens it with
 * "kotaAsimiMesaji" = 1 when it stops on a used-up quota, and then it shows that notice.
 */
public class TercihActivity extends Activity {

    DbHandler dbHandler;
    CheckBox chkKotaKontroluYap;
    EditText txtKota;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tercih);
        dbHandler = new DbHandler(this, ApplicationStateManager.LocalDbName, null,
                ApplicationStateManager.LocalDbVersion);

        // A missing extra reads as 0, so the notice is made visible only when the caller passes
        // exactly 1.
        if (getIntent().getIntExtra("kotaAsimiMesaji", 0) == 1) {
            findViewById(R.id.txtKotaAsimiMesaji).setVisibility(View.VISIBLE);
        }
        chkKotaKontroluYap = (CheckBox) findViewById(R.id.chkKotaKontroluYap);
        chkKotaKontroluYap.setChecked(ApplicationStateManager.KotaKontroluYap);
        txtKota = (EditText) findViewById(R.id.txtKota);
        txtKota.setText(String.valueOf(ApplicationStateManager.Kota));

        Button btnKaydet = (Button) findViewById(R.id.btnKaydet);
        btnKaydet.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Kaydet();
            }
        });
    }

    private void Kaydet() {
        String kota = txtKota.getText().toString().trim();
        // The check runs after trim, so a field of only spaces is refused too, and nothing is
        // stored.
        if (kota.isEmpty()) {
            Toast.makeText(this, "Kota boş bırakılamaz.", Toast.LENGTH_LONG).show();
            return;
        }
        ApplicationStateManager.KotaKontroluYap = chkKotaKontroluYap.isChecked();
        // The static fields change before the writes, so code that reads ApplicationStateManager
        // sees the new quota at once; KullanilanKota is left as it is.
        ApplicationStateManager.Kota = Integer.parseInt(kota);

        DbBundle bundle = new DbBundle();
        bundle.setDegiskenAdi("KotaKontroluYap");
        bundle.setDeger(ApplicationStateManager.KotaKontroluYap ? "1" : "0");
        // One DbBundle object serves both writes. This works because AddBundle copies the name and
        // value into ContentValues during the call, and each name replaces its own earlier row.
        dbHandler.AddBundle(bundle);
        bundle.setDegiskenAdi("Kota");
        bundle.setDeger(kota);
        dbHandler.AddBundle(bundle);

        Toast.makeText(this, "Tercihler kaydedildi.", Toast.LENGTH_SHORT).show();
        finish();
    }
}
