/*
 * Stores the Context passed to initConfig, runs the one-time EmConfig setup, and lazily builds a
 * single loading dialog that the show and dismiss calls reuse. initConfig must come first, because
 * the dialog is built from the stored context.
 */
package com.yd.em;

import android.content.Context;

import com.yd.em.widget.EmLoadingDialog;

public class BaseDelegate {
    private Context context;
    protected boolean isForceHiddenDlg = false;
    private EmLoadingDialog emLoadingDialog;

    public void initConfig(Context context){
        this.context = context;
        EmConfig.init(context.getApplicationContext());
    }

    public void showLoadingDialog(){
        if(isForceHiddenDlg)
            return;
        if(emLoadingDialog == null){
            emLoadingDialog = new EmLoadingDialog(context);
        }
        if(!emLoadingDialog.isShowing()){
            emLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog(){
        if(isForceHiddenDlg)
            return;
        // Any exception thrown while dismissing is swallowed, so the caller never sees it.
        try{
            if(emLoadingDialog != null && emLoadingDialog.isShowing()){
                emLoadingDialog.dismiss();
            }
        }catch (Exception e){

        }
    }
}
