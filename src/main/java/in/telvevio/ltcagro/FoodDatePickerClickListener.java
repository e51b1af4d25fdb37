/*
 * Opens a new DatePickerFragment each click. It is handed Food's dateField with the flags true and
 * false, and is shown on Food's support fragment manager under the tag "Date Of Birth".
 */
package in.telvevio.ltcagro;

import android.view.View;

import in.telvevio.ltcagro.adapters.DatePickerFragment;

class FoodDatePickerClickListener implements View.OnClickListener {
    final Food food;

    FoodDatePickerClickListener(Food food) {
        this.food = food;
    }

    @Override
    public void onClick(View v) {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setFields(food.dateField, true, false);
        newFragment.show(food.getSupportFragmentManager(), "Date Of Birth");
    }
}
