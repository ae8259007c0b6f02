package com.valnodex.canliyayinmobiltv.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.Map;

/**
 * Helpers shared by the screens: the web service's SOAP calls, the ads and a package check.
 */
public class Common {

    Context context;

    /**
     * The policy stays on the constructing thread after this object is gone, not only for these
     * calls.
     */
    public Common(Context context) {
        this.context = context;
        // The SOAP calls run on the calling thread, the UI thread among them.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }

    /** The result of a web service method whose answer is a list or a record. */
    public SoapObject GetServiceResult(String methodName, String soapAction, Map<String, Object> params) {
        // Throws ClassCastException if the method answers with a single value.
        return (SoapObject) CallService(methodName, soapAction, params);
    }

    /** The result of a web service method whose answer is a single value. */
    public SoapPrimitive GetPrimitiveResult(String methodName, String soapAction, Map<String, Object> params) {
        // Throws ClassCastException if the answer is a record or a list.
        return (SoapPrimitive) CallService(methodName, soapAction, params);
    }

    /** A SOAP 1.1 call to ApplicationStateManager.ServiceUrl; params are optional request properties. */
    private Object CallService(String methodName, String soapAction, Map<String, Object> params) {
        SoapObject request = new SoapObject(ApplicationStateManager.ServiceNamespace, methodName);
        if (params != null) {
            // Properties are added in the map's iteration order.
            for (Map.Entry<String, Object> param : params.entrySet()) {
                request.addProperty(param.getKey(), param.getValue());
            }
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        try {
            new HttpTransportSE(ApplicationStateManager.ServiceUrl)
                    .call(ApplicationStateManager.ServiceNamespace + soapAction, envelope);
            return envelope.getResponse();
        } catch (Exception ex) {
            // Network errors and SOAP faults alike come out unchecked, naming the method; an
            // uncaught one ends the calling screen.
            throw new RuntimeException(methodName + " failed", ex);
        }
    }

    public boolean appInstalledOrNot(String packageName) {
        try {
            // Flags 0: only whether the package exists matters; NameNotFoundException means it
            // isn't installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The banner that the list screens add to their ad containers. */
    public View AdViewGetir() {
        return new AdView(context);
    }

    public void DisplayInterstitial() {
        new InterstitialAd(context).show();
    }
}
