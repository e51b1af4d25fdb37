/*
 * Opens a system chooser over the file-chooser library's get-content intent. The picked file comes
 * back to Food's onActivityResult under request code 27, so that method must check for the same
 * code.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

import com.ipaulpro.afilechooser.utils.FileUtils;

class FoodFilePickListener implements View.OnClickListener {
    final Food food;

    FoodFilePickListener(Food food) {
        this.food = food;
    }

    @Override
    public void onClick(View v) {
        Intent getContentIntent = FileUtils.createGetContentIntent();
        Intent intent = Intent.createChooser(getContentIntent, "Select a file");
        food.startActivityForResult(intent, 27);
    }
}
