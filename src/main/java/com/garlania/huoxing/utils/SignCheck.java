/*
 * Hashes the installed package's first signing certificate with SHA-1, writes it as uppercase hex
 * pairs joined by colons, and compares that with the fingerprint given to the constructor. check
 * returns false whenever the fingerprint cannot be read, and showCheckErrorTips only shows the
 * warning, leaving any further action to the caller.
 */
package com.garlania.huoxing.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.security.MessageDigest;

/**
 * 签名校验：应用签名证书的 SHA1 指纹（冒号分隔的大写十六进制）须与给定的指纹一致
 */
public class SignCheck {
    private static final String TAG = "SignCheck";
    private final Context mContext;
    private final String mRealCer;

    public SignCheck(Context context, String realCer) {
        mContext = context;
        mRealCer = realCer;
    }

    /**
     * 取当前安装包签名证书的 SHA1 指纹，取不到时返回 null
     */
    private String getCertificateSHA1Fingerprint() {
        try {
            PackageInfo packageInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            // The bytes 0x0A and 0xFF become "0A:FF", because a colon goes before every pair but
            // the first.
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", digest[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Log.e(TAG, "getCertificateSHA1Fingerprint: " + e.getMessage());
            return null;
        }
    }

    public boolean check() {
        String cer = getCertificateSHA1Fingerprint();
        // The expected value is trimmed and upper-cased, so a lower-case or space-padded
        // fingerprint still matches. A null on either side gives false.
        return cer != null && mRealCer != null && cer.equals(mRealCer.trim().toUpperCase());
    }

    public void showCheckErrorTips() {
        // Back presses and outside touches cannot cancel the dialog, and its only button just
        // closes it. mContext must be able to show a dialog, such as an Activity.
        new AlertDialog.Builder(mContext)
                .setTitle("警告")
                .setMessage("当前应用的签名与官方签名不一致，请到正规渠道下载安装")
                .setCancelable(false)
                .setPositiveButton("确定", null)
                .show();
    }
}
