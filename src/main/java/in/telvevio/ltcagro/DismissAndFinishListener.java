/*
 * Confirm action for a dialog raised from SubmitDairyResponseHandler. It closes the dialog, then
 * finishes the dairy activity, reached through that handler's owner and its submit listener.
 */
package in.telvevio.ltcagro;

class DismissAndFinishListener implements cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener {
    final in.telvevio.ltcagro.SubmitDairyResponseHandler responseHandler;

    DismissAndFinishListener(in.telvevio.ltcagro.SubmitDairyResponseHandler handler) {
        responseHandler = handler;
    }

    @Override
    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
        responseHandler.owner.submitListener.dairy.finish();
    }
}
