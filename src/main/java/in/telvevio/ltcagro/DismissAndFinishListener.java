package in.telvevio.ltcagro;

/**
 * Closes the dialog, then finishes the activity reached through the handler's owner chain.
 */
class DismissAndFinishListener implements cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener {
    final in.telvevio.ltcagro.SubmitDairyResponseHandler epr;

    DismissAndFinishListener(in.telvevio.ltcagro.SubmitDairyResponseHandler handler) {
        epr = handler;
    }

    @Override
    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
        epr.owner.activity.dairy.finish();
    }
}
