/*
 * Resets Food's file choice when the user clears it. It cancels the shared uploader's requests,
 * restores the "No File" label and zero progress, hides the cancel layout and re-enables the
 * browse button.
 */
package in.telvevio.ltcagro;

import android.view.View;
import android.widget.TextView;

class FoodClearFileListener implements View.OnClickListener {
    final Food food;

    FoodClearFileListener(Food food) {
        this.food = food;
    }

    @Override
    public void onClick(View v) {
        food.selectedFile = "No File";
        food.uploader.cancelRequests(food.getApplicationContext(), true);
        food.browseButton.setProgress(0);
        ((TextView) food.findViewById(R.id.fileName)).setText(food.selectedFile);
        food.cancelLayout.setVisibility(View.GONE);
        food.browseButton.setEnabled(true);
    }
}
