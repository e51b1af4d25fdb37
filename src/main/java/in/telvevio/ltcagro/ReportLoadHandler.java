/*
 * Loads report text for the old-report screen. On success the raw response goes both to
 * populateReport and to a new RemReportAdapter for the list, then the loading spinner is hidden.
 * On failure the spinner is hidden and a no-network dialog is shown.
 */
package in.telvevio.ltcagro;

import cz.msebera.android.httpclient.Header;

import android.view.View;

import in.telvevio.ltcagro.adapters.RemReportAdapter;

class ReportLoadHandler extends com.loopj.android.http.TextHttpResponseHandler {

    final rem_old_rprt reportActivity;

    ReportLoadHandler(rem_old_rprt reportActivity) {
        this.reportActivity = reportActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        reportActivity.findViewById(R.id.loadingspinner).setVisibility(View.INVISIBLE);
        reportActivity.formValidator.showNoNetworkDialog(reportActivity, true);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        reportActivity.populateReport(responseString);
        RemReportAdapter rataAdapter = new RemReportAdapter(responseString,reportActivity);
        reportActivity.reportList.setAdapter(rataAdapter);
        reportActivity.findViewById(R.id.loadingspinner).setVisibility(View.INVISIBLE);
    }
}
