package in.telvevio.ltcagro;

import android.view.View;

import in.telvevio.ltcagro.adapters.DatePickerFragment;

class FoodDateOfBirthListener implements View.OnClickListener {
    final Food food;

    FoodDateOfBirthListener(Food food) {
        this.food = food;
    }

    @Override
    public void onClick(View v) {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setFields(food.dateField, true, false);
        newFragment.show(food.getSupportFragmentManager(), "Date Of Birth");
    }
}
