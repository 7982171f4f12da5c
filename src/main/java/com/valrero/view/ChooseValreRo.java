/*
 * Drives three MyWheelView wheels inside a bottom-anchored Dialog for picking a region from nested
 * province, city and district lists. setProvince stores the provinces list, which every refresh
 * reads. showCities and showDistricts rebuild the lower wheels from the current upper selections,
 * and the wheel listeners chain them so each change cascades downward. Call setProvince before
 * defaultValue, because defaultValue looks names up in whatever items each wheel currently holds.
 */
package com.valrero.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valrero.model.AddressDtailsEntity;
import com.valrero.view.listener.OnAddressChangeListener;
import com.valrero.view.wheelview.MyWheelView;

import java.util.ArrayList;
import java.util.List;

import app.bian.ninety.center.R;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 省市区选择: a dialog at the bottom of the screen with three wheels (province, city, district).
 * Turning the province wheel fills the city wheel with that province's cities, turning the city
 * wheel fills the district wheel; confirm reports the three chosen names to the
 * OnAddressChangeListener and closes, cancel just closes.
 */
public class ChooseValreRo {

    @BindView(R.id.province_wheel)
    MyWheelView provinceWheel;
    @BindView(R.id.city_wheel)
    MyWheelView cityWheel;
    @BindView(R.id.district_wheel)
    MyWheelView districtWheel;

    private Dialog dialog;
    private List<AddressDtailsEntity.ProvinceEntity> provinces = new ArrayList<>();
    private OnAddressChangeListener onAddressChangeListener;

    /**
     * ButterKnife.bind fills the wheels and wires the confirm and cancel clicks against the
     * inflated layout, so the wheels exist only after this call.
     */
    public ChooseValreRo(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_choose_address, null);
        ButterKnife.bind(this, view);

        dialog = new Dialog(activity, R.style.Dialog_Bottom_Up);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A province change reloads the cities, which in turn reloads the districts, so one
        // province turn resets both lower wheels to index 0.
        provinceWheel.setOnWheelChangedListener(new MyWheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(MyWheelView wheel, int index) {
                showCities();
            }
        });
        cityWheel.setOnWheelChangedListener(new MyWheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(MyWheelView wheel, int index) {
                showDistricts();
            }
        });
    }

    public void setOnAddressChangeListener(OnAddressChangeListener listener) {
        this.onAddressChangeListener = listener;
    }

    /**
     * The provinces to choose from; the wheels start at the first province, city and district.
     */
    public void setProvince(List<AddressDtailsEntity.ProvinceEntity> provinces) {
        // A null list becomes empty, so showCities and confirm can test isEmpty instead of null.
        this.provinces = provinces == null ? new ArrayList<AddressDtailsEntity.ProvinceEntity>() : provinces;
        List<String> names = new ArrayList<>();
        for (AddressDtailsEntity.ProvinceEntity p : this.provinces) {
            names.add(p.Name);
        }
        provinceWheel.setItems(names);
        showCities();
    }

    /**
     * Turns the wheels to these names; a name not in its wheel's list selects that wheel's first
     * item. Nothing is reported until confirm.
     */
    public void defaultValue(String province, String city, String area) {
        // Order matters. Selecting the province fires its listener, which refills the city wheel,
        // so the city lookup then searches the new province's cities; districts follow the same
        // way. Example: province index 3 refills the cities, city index 2 refills the districts,
        // and the district name is then looked up in that fresh list.
        provinceWheel.setSelected(indexOf(provinceWheel, province));
        cityWheel.setSelected(indexOf(cityWheel, city));
        districtWheel.setSelected(indexOf(districtWheel, area));
    }

    public void show(View anchor) {
        dialog.show();
    }

    @OnClick(R.id.confirm_button)
    void confirm() {
        // With no provinces the wheels hold only a blank row, so nothing is reported, but the
        // dialog still closes.
        if (onAddressChangeListener != null && !provinces.isEmpty()) {
            onAddressChangeListener.onAddressChange(provinceWheel.getSelectedItem(),
                    cityWheel.getSelectedItem(), districtWheel.getSelectedItem());
        }
        dialog.dismiss();
    }

    @OnClick(R.id.cancel_button)
    void cancel() {
        dialog.dismiss();
    }

    private void showCities() {
        List<String> names = new ArrayList<>();
        if (!provinces.isEmpty()) {
            // The province wheel's index can index provinces directly because its items were built
            // from this same list in the same order.
            List<AddressDtailsEntity.CityEntity> cities = provinces.get(provinceWheel.getSelected()).City;
            if (cities != null) {
                for (AddressDtailsEntity.CityEntity c : cities) {
                    names.add(c.Name);
                }
            }
        }
        cityWheel.setItems(names);
        showDistricts();
    }

    private void showDistricts() {
        List<String> names = new ArrayList<>();
        if (!provinces.isEmpty()) {
            List<AddressDtailsEntity.CityEntity> cities = provinces.get(provinceWheel.getSelected()).City;
            // The city wheel reports index 0 even when it has no cities, so the isEmpty check
            // keeps cities.get(0) from running on an empty list.
            if (cities != null && !cities.isEmpty() && cities.get(cityWheel.getSelected()).Area != null) {
                names.addAll(cities.get(cityWheel.getSelected()).Area);
            }
        }
        districtWheel.setItems(names);
    }

    private static int indexOf(MyWheelView wheel, String name) {
        // A name missing from the list, including null, gives -1 from indexOf, which is mapped to
        // 0.
        int i = wheel.getItems().indexOf(name);
        return i < 0 ? 0 : i;
    }
}
