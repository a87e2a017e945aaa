/*
 * Builds custom toasts from the toasts layout. A ToastView inflates that layout into itself, sets
 * the message text and an icon (warning by default, or a given resource), and exposes the inflated
 * view. The static helpers keep one shared currentToast and cancel it before showing a new one.
 * Each toast is built from MainTab.appContext, or from MainActivity.appContext when that is null,
 * and is shown long and vertically centred.
 */
package com.valririo.homelessonline;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastView extends LinearLayout {

    /**
     * Shared by every caller. Each show helper replaces it, so only the most recent toast can be
     * cancelled.
     */
    public static Toast currentToast = null;
    public View view;
    private String message= null;
    private ImageView iconView;
    private TextView messageView;
    /**
     * The default icon for the two-argument constructor. The three-argument constructor overwrites
     * it before it is applied.
     */
    private int iconResId = R.drawable.warning;
Context context;
    public ToastView(Context context, String message) {
        super(context);
        this.context = context;
        // With this as the root, inflate attaches the layout to the ToastView and returns that
        // root, so view is the ToastView itself.
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toasts, this);

        this.message = message;
        messageView = (TextView) findViewById(R.id.toasttext);
        iconView = (ImageView) findViewById(R.id.toastWarn);


        messageView.setText(message);
        iconView.setImageResource(iconResId);

    }


    public ToastView(Context context, String message,  int resId) {
        super(context);
        this.context = context;
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toasts, this);
        iconResId = resId;
        this.message = message;
        messageView = (TextView) findViewById(R.id.toasttext);
        iconView = (ImageView) findViewById(R.id.toastWarn);


        messageView.setText(this.message);
        iconView.setImageResource(this.iconResId);

    }


    public static void showToast(Toast toast, String message){
        if (currentToast!=null){
            // Cancelling the previous toast first makes a new message replace the old one instead
            // of waiting behind it.
            currentToast.cancel();
        }
        currentToast =toast;
        // MainTab.appContext takes priority, and MainActivity.appContext is used only when it is
        // null. At least one of the two must be set, or the Toast constructor gets null.
        if(MainTab.appContext!=null){
            currentToast = new Toast(MainTab.appContext);
        }
        else  {
            currentToast = new Toast(MainActivity.appContext);
        }
        currentToast.setDuration(Toast.LENGTH_LONG);

        currentToast.setGravity(Gravity.CENTER_VERTICAL, 0,0);
        View v;
        // The toast's content view is built from the same context choice as the Toast itself.
        if(MainTab.appContext!=null){
            v =   new ToastView(MainTab.appContext,message).view;
        }
        else  {
            v =   new ToastView(MainActivity.appContext,message).view;
        }

        currentToast.setView(v);
        currentToast.show();
    }

    /**
     * Follows the same cancel, context and placement steps as showToast, but passes resId so the
     * icon can differ. Callers here pass a single-space message with a confirmation icon.
     */
    public static void showToastWithIcon(Toast toast, String message, int resId){
        if (currentToast!=null){
            currentToast.cancel();
        }
        ToastView toastView;
        currentToast =toast;
        if(MainTab.appContext!=null){
            currentToast = new Toast(MainTab.appContext);
        }
        else  {
            currentToast = new Toast(MainActivity.appContext);
        }        currentToast.setDuration(Toast.LENGTH_LONG);

        currentToast.setGravity(Gravity.CENTER_VERTICAL, 0,0);
        if(MainTab.appContext!=null){
            toastView =   new ToastView(MainTab.appContext,message,resId);
            currentToast.setView(toastView.view);

        }
        else  {
            toastView =   new ToastView(MainActivity.appContext,message,resId);
            currentToast.setView(toastView.view);
        }


        currentToast.show();
    }

}
