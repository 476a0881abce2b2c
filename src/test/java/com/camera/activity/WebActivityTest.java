package com.camera.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.equineeye.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views and WebViewClient
     * exist before any test reads them.
     */
    private static WebActivity open(Intent extras) {
        return Robolectric.buildActivity(WebActivity.class, extras).setup().get();
    }

    @Test
    public void aNewCardPageLoadsItsUrlInTheWebView() {
        WebActivity activity = open(new Intent().putExtra("card_type", "new").putExtra("url", "https://card.example/buy?id=7"));
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, webView.getVisibility());
        // Robolectric's shadow records the URL passed to loadUrl rather than fetching it, so this
        // checks only what the activity asked to load.
        assertEquals("https://card.example/buy?id=7", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aSimCardShowsItsTypeAndIccidAndDoneLoadsTheRechargePageForTheIccidEntered() {
        WebActivity activity = open(new Intent().putExtra("iccid", "8961000000000000001")
                .putExtra("Sim_phonenum", "0400000000").putExtra("Sim_type", 2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_rechage_id).getVisibility());
        // A Sim_type of 2 is shown as the label "SIM card type 01".
        assertEquals("SIM card type 01", ((TextView) activity.findViewById(R.id.txt_sim_name_id)).getText().toString());
        EditText iccid = activity.findViewById(R.id.et_iccid_id);
        assertEquals("8961000000000000001", iccid.getText().toString());

        // The ICCID is changed after launch, so the loaded URL shows the done button reads the
        // field at click time and not the launch extra.
        iccid.setText("8961000000000000002");
        activity.findViewById(R.id.sim_done_btn).performClick();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals("http://recharge.example/wl/cz/czpage.do?iccid=8961000000000000002", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void linksGoToThePhoneThePaymentAppsOrTheWebView() throws Exception {
        WebActivity activity = open(new Intent().putExtra("card_type", "new").putExtra("url", "https://card.example/"));
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        WebViewClient client = shadow.getWebViewClient();

        // Returning true means the WebView does not load the tel: link itself; the activity starts
        // an ACTION_VIEW intent for the number instead.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:0400000000"));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals(Uri.parse("tel:0400000000"), call.getData());

        String app = "intent://platformapi/startapp?appId=20000067#Intent;scheme=alipays;package=com.eg.android.AlipayGphone;end";
        client.shouldOverrideUrlLoading(webView, app);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.eg.android.AlipayGphone", pay.getPackage());
        assertTrue(pay.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(pay.getComponent());

        String wechat = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1";
        assertTrue(client.shouldOverrideUrlLoading(webView, wechat));
        assertEquals(wechat, shadow.getLastLoadedUrl());
        assertEquals("http://pay.example/", shadow.getLastAdditionalHttpHeaders().get("Referer"));

        client.shouldOverrideUrlLoading(webView, "https://card.example/next");
        assertEquals("https://card.example/next", shadow.getLastLoadedUrl());
        // An ordinary link is loaded in the WebView and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).checkActivities(true); // no dialer
        // With checkActivities(true), starting an intent that nothing resolves throws, yet the
        // tel: link is still reported as handled and no exception escapes.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:0400000000"));
    }
}
