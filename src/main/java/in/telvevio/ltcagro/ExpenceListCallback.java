/*
 * Handles the expense-list download for ExpenceList. On failure it hides the loading spinner and
 * shows the no-network dialog. On success it fills the list, and the spinner is hidden only after
 * the adapter is set.
 */
package in.telvevio.ltcagro;

import cz.msebera.android.httpclient.Header;

import android.view.View;

import in.telvevio.ltcagro.adapters.OldReportAdapter;

class ExpenceListCallback extends com.loopj.android.http.TextHttpResponseHandler {
    final in.telvevio.ltcagro.ExpenceList expenceList;

    ExpenceListCallback(in.telvevio.ltcagro.ExpenceList owner) {
        expenceList = owner;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        expenceList.findViewById(R.id.loadingspinner).setVisibility(View.INVISIBLE);
        expenceList.utils.showNoNetworkDialog(expenceList, true);
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        // loadExpenses gets the full reply, including any sections after the first "`~". Only
        // section 0 feeds the list adapter below, and if the reply has no separator, that section
        // is the whole reply.
        expenceList.loadExpenses(s);
        // response sections are separated by "`~"
        OldReportAdapter adapter = new OldReportAdapter(s.split("`~")[0], expenceList);
        expenceList.recyclerView.setAdapter(adapter);
        expenceList.findViewById(R.id.loadingspinner).setVisibility(View.INVISIBLE);
    }
}
