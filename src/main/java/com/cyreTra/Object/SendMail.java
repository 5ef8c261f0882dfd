/*
 * Collects recipients, subject, body and an Activity, then hands the message to an email app
 * through an ACTION_SEND_MULTIPLE intent wrapped in a chooser. Recipients come either as an array
 * or as one string that setListSend splits. Both send methods launch the chooser with
 * startActivityForResult and request code 100, so the result returns to the stored Activity's
 * onActivityResult. The Activity must be set before sending, through a constructor or setContext.
 */
package com.cyreTra.Object;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;

import com.cyreTra.Util.MyApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendMail {
    private String subject;
    /**
     * Typed as Activity rather than Context because startActivityForResult is an Activity method;
     * getContext still returns it typed as Context.
     */
    private Activity context;
    private Spanned content;
    private String[] ToEmail;
    private String[] ToCc;
    private String[] ToBcc;

    public Context getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Spanned getContent() {
        return content;
    }

    public void setContent(Spanned content) {
        this.content = content;
    }

    public String[] getListSend() {
        return ToEmail;
    }

    public void setListSend(String[] toEmail) {
        ToEmail = toEmail;
    }

    public void setListSend(String toEmailString) {
        String replace = ";";
        toEmailString = toEmailString.replace(replace, ",");
        String split = ",";
        ToEmail = toEmailString.split(split);
        // The fallback stores the comma-replaced text, not the original argument: for ";" the
        // single recipient becomes ",".
        if (this.ToEmail.length == 0) {
            this.ToEmail = new String[1];
            this.ToEmail[0] = toEmailString;
        }
    }

    public SendMail(Activity context) {
        this.context = context;
    }

    public SendMail(Activity context, String subject, Spanned content, String[] toEmail) {
        this.context = context;
        this.subject = subject;
        this.content = content;
        this.ToEmail = toEmail;
    }

    public SendMail(Activity context, String[] toEmail, String[] ToCc,
                    String[] ToBcc, String subject, Spanned content) {
        this.context = context;
        this.ToEmail = toEmail;
        this.ToCc = ToCc;
        this.ToBcc = ToBcc;
        this.subject = subject;
        this.content = content;
    }

    /**
     * Wraps the single name in a list. sendMailAttachFiles resolves the name against the app's
     * save directory, so it is not used as a full path.
     */
    public void sendMailAttachFileWithGmail(String fileName) {
        ArrayList<String> listFileAttach = new ArrayList<>();
        listFileAttach.add(fileName);
        sendMailAttachFiles(listFileAttach);
    }

    /**
     * Sets no target package, so the chooser lets the user pick any matching app. Unlike
     * sendMailAttachFiles it also fills CC and BCC; arrays never set go in as null extras.
     */
    public void sendMailWithGMail() {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, this.ToEmail);
        intent.putExtra(Intent.EXTRA_CC, this.ToCc);
        intent.putExtra(Intent.EXTRA_BCC, this.ToBcc);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        String intent_chooser_title = "";
        context.startActivityForResult(Intent.createChooser(intent, intent_chooser_title), 100);
    }

    public void sendMailAttachFiles(ArrayList<String> files) {

        final Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, this.ToEmail);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // Requires the Activity's application object to be MyApp; any other Application class
        // makes this cast throw ClassCastException.
        MyApp myApp = (MyApp) context.getApplicationContext();
        ArrayList<Uri> uris = new ArrayList<>();
        String sd = myApp.getURL_Save_File();
        // Each name is appended to the save directory after a "/". Names whose file does not exist
        // are skipped silently, so the stream list can be shorter than files or empty.
        for (String s : files) {
            File fileIn = new File(sd + "/" + s);
            if (fileIn.exists()) {
                uris.add(Uri.fromFile(fileIn));
            }
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        // Prefer the Gmail app when it is installed
        ComponentName cn = null;
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        // If several activities match, the last one found wins, because cn is overwritten on each
        // match.
        for (ResolveInfo info : resInfo) {
            if (info.activityInfo.packageName.endsWith(".gm") &&
                    (info.activityInfo.name.toLowerCase().contains("gmail"))) {
                cn = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }

        // When a match was found, the intent is bound to that one activity before the chooser
        // wraps it; otherwise it stays open to every app that handles it.
        if (cn != null)
            intent.setClassName(cn.getPackageName(), cn.getClassName());

        String intent_chooser_title = "";
        context.startActivityForResult(Intent.createChooser(intent, intent_chooser_title), 100);

    }

}
