package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

class FoodFilePickListener implements View.OnClickListener {
    final Food food;

    FoodFilePickListener(Food food) {
        this.food = food;
    }

    @Override
    public void onClick(View v) {
        Intent getContentIntent = com.ipaulpro.afilechooser.a.a_2.a();
        Intent intent = Intent.createChooser(getContentIntent, "Select a file");
        food.startActivityForResult(intent, 27);
    }
}
