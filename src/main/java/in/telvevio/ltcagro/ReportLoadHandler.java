package in.telvevio.ltcagro;

import a.a.a.a.e_2;

import android.view.View;

import in.telvevio.ltcagro.adapters.RemReportAdapter;

class ReportLoadHandler extends com.b.a.a.ap {

    final rem_old_rprt reportActivity;

    ReportLoadHandler(rem_old_rprt reportActivity) {
        this.reportActivity = reportActivity;
    }

    @Override
    public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
        reportActivity.findViewById(R.id.loadingspinner).setVisibility(View.INVISIBLE);
        reportActivity.formValidator.showNoNetworkDialog(reportActivity, true);
    }

    @Override
    public void a(int statusCode, e_2[] headers, String responseString) {
        reportActivity.populateReport(responseString);
        RemReportAdapter rataAdapter = new RemReportAdapter(responseString,reportActivity);
        reportActivity.reportList.setAdapter(rataAdapter);
        reportActivity.findViewById(R.id.loadingspinner).setVisibility(View.INVISIBLE);
    }
}
