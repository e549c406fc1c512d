package com.dallevex.nftv.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.util.QRCodeCreator;

/**
 * Shows the QR code of a privacy document (from {@link ProtocolPage}) so it can be downloaded
 * on a phone; the text to encode rides in the "qrcode" extra.
 */
public class PrivacyDownloadActivity extends BaseActivity {

    public static void toDownloadActivity(Activity activity, String qrcode) {
        Intent intent = new Intent(activity, PrivacyDownloadActivity.class);
        intent.putExtra("qrcode", qrcode);
        // Started from the given activity's own context with no extra flags, so it opens in that
        // activity's task.
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView qrView = new ImageView(this);
        // The text, the 400 and the false go to QRCodeCreator as they are; the image is made once,
        // in onCreate.
        qrView.setImageBitmap(QRCodeCreator.createQRCode(getIntent().getStringExtra("qrcode"), 400, false));
        layout.addView(qrView);
        TextView tip = new TextView(this);
        tip.setText("扫码下载");
        layout.addView(tip);
        setContentView(layout);
    }
}
