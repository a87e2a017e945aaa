/*
 * Shows the player's profile: health and hunger bars with their values, cash, age, level, lodging,
 * vehicle, weapon and top skill, all read from the shared static MainTab.hero. onCreateView
 * prepares the two intents for the health and hunger screens, onViewCreated looks up every view
 * and fills it once, and onResume refreshes the stats that can change while another screen is
 * open. Tapping the health or hunger layout opens its screen. The static formatCash and
 * formatBankBalance repeat the cash layout so that other screens can show money and bank income in
 * the same style.
 */
package com.valririo.homelessonline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    ProgressBar healthBar;
    ProgressBar hungerBar;
    LinearLayout healthLayout;
    LinearLayout hungerLayout;
    Intent healthIntent;
    Intent hungerIntent;
    TextView healthText;
    TextView hungerText;
    TextView ageText;
    TextView levelText;
    TextView cashText;
    TextView eduText;
    TextView ladgingText;
    TextView transportText;
    TextView weaponText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Built here so they exist before any tap; REORDER_TO_FRONT brings a running health or
        // hunger screen forward instead of opening another one.
        hungerIntent = new Intent(getActivity(),HungerActivity.class);
        hungerIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        healthIntent = new Intent(getActivity(),HealthActivity.class);
        healthIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onResume () {
        super.onResume();

        // Relies on the views found in onViewCreated, which runs before onResume. The bars, cash,
        // age, lodging and level are refreshed here; the vehicle, weapon and top skill text is set
        // only in onViewCreated.
        healthBar.setProgress(MainTab.hero.health);
        hungerBar.setProgress(MainTab.hero.satiety);
        healthText.setText(MainTab.hero.health+"/ "+MainTab.maxStat);
        hungerText.setText(MainTab.hero.satiety+"/ "+MainTab.maxStat);

        showCash(cashText);

        // The year and day counts are joined directly to the localized labels with no spaces added
        // by the code; for example, year 21 and day 40 give 21, the Years label, 40, then the Days
        // label.
        ageText.setText(MainTab.hero.year+getString(R.string.Years)+MainTab.hero.dayOfYear+getString(R.string.Days));

        // getOwnedHousingIndex returns -1 when nothing is owned; every other branch indexes
        // housing with that value, so this check has to stay first.
        if (MainTab.hero.getOwnedHousingIndex() == -1) {
            ladgingText.setText(getString(R.string.None));
        } else
        if (MainTab.hero.housing[MainTab.hero.getOwnedHousingIndex()].tier == 1) {
            // Tier 1: the rent word is stripped from the name and basementRentDays is appended with
            // the days label. Tiers above 2 show the name unchanged.
            String rentWord = getResources().getString(R.string.rent);
            String daysLabel = getResources().getString(R.string.Days);
            String getResult = MainTab.hero.housing[MainTab.hero.getOwnedHousingIndex()].name;
            getResult = getResult.replace(rentWord,"");
            String finalResult= getResult+" "+MainTab.hero.basementRentDays+daysLabel;
            ladgingText.setText(finalResult);
        } else
        if (MainTab.hero.housing[MainTab.hero.getOwnedHousingIndex()].tier == 2) {
            // Tier 2 uses apartmentRentDays.
            String daysLabel = getResources().getString(R.string.Days);
            String rentWord = getResources().getString(R.string.rent);
            String getResult = MainTab.hero.housing[MainTab.hero.getOwnedHousingIndex()].name;
            getResult = getResult.replace(rentWord,"");
            String finalResult= getResult+" "+MainTab.hero.apartmentRentDays+daysLabel;
            ladgingText.setText(finalResult);
        } else ladgingText.setText(MainTab.hero.housing[MainTab.hero.getOwnedHousingIndex()].name);
        showLevel(levelText);
    }

    public void showLevel (TextView txtLevel){
        // Shows the static Player.difficulty value as the level, turned into text by the
        // empty-string concatenation.
        txtLevel.setText(""+Player.difficulty);
    }

    @Override
    public void onViewCreated (View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        healthLayout=(LinearLayout)getView().findViewById(R.id.HealthLayout);
        hungerLayout=(LinearLayout)getView().findViewById(R.id.hungerLayout);
        healthBar=(ProgressBar)getView().findViewById(R.id.healthProgress);
        hungerBar=(ProgressBar)getView().findViewById(R.id.hungerProgress);
        // The maximums are set before setProgress so the bars scale against MainTab.maxStat; for
        // example, health 50 with a maxStat of 100 fills half the bar.
        healthBar.setMax(MainTab.maxStat);
        hungerBar.setMax(MainTab.maxStat);
        healthText=(TextView)getView().findViewById(R.id.cHp);
        hungerText=(TextView)getView().findViewById(R.id.cHng);
        ageText=(TextView)getView().findViewById(R.id.findAge);
        levelText=(TextView)getView().findViewById(R.id.findLevel);
        eduText=(TextView)getView().findViewById(R.id.findEdu);
        cashText=(TextView)getView().findViewById(R.id.findCash);
        ladgingText=(TextView)getView().findViewById(R.id.findLadging);
        transportText=(TextView)getView().findViewById(R.id.findTransport);
        weaponText=(TextView)getView().findViewById(R.id.findWeapon);

        hungerLayout.setOnClickListener(this);
        healthLayout.setOnClickListener(this);

        healthText.setText(MainTab.hero.health+"/ "+MainTab.maxStat);
        hungerText.setText(MainTab.hero.satiety+"/ "+MainTab.maxStat);

        ageText.setText(MainTab.hero.year+getString(R.string.Years)+MainTab.hero.dayOfYear+getString(R.string.Days));

        showCash(cashText);

        // Same lodging text as in onResume: tier 1 uses basementRentDays, tier 2 uses
        // apartmentRentDays, and any other tier shows the plain name.
        if (MainTab.hero.getOwnedHousingIndex() != -1){
            if (MainTab.hero.housing[MainTab.hero.getOwnedHousingIndex()].tier == 1) {
                String rentWord = getResources().getString(R.string.rent);
                String daysLabel = getResources().getString(R.string.Days);
                String getResult = MainTab.hero.housing[MainTab.hero.getOwnedHousingIndex()].name;
                getResult = getResult.replace(rentWord, "");
                String finalResult = getResult + " " + MainTab.hero.basementRentDays + daysLabel;
                ladgingText.setText(finalResult);
            } else
            if (MainTab.hero.housing[MainTab.hero.getOwnedHousingIndex()].tier == 2) {
                String daysLabel = getResources().getString(R.string.Days);
                String rentWord = getResources().getString(R.string.rent);
                String getResult = MainTab.hero.housing[MainTab.hero.getOwnedHousingIndex()].name;
                getResult = getResult.replace(rentWord, "");
                String finalResult = getResult + " " + MainTab.hero.apartmentRentDays + daysLabel;
                ladgingText.setText(finalResult);
            } else ladgingText.setText(MainTab.hero.housing[MainTab.hero.getOwnedHousingIndex()].name);
        } else ladgingText.setText(getString(R.string.None));

        // Vehicle and weapon follow the same rule as lodging, with -1 meaning none is owned.
        if (MainTab.hero.getOwnedVehicleIndex() != -1){
            transportText.setText(MainTab.hero.vehicles[MainTab.hero.getOwnedVehicleIndex()].name);
        } else transportText.setText(getString(R.string.None));

        if (MainTab.hero.getOwnedWeaponIndex() != -1){
            weaponText.setText(MainTab.hero.weapons[MainTab.hero.getOwnedWeaponIndex()].name);
        } else weaponText.setText(getString(R.string.None));

        healthBar.setProgress(MainTab.hero.health);
        hungerBar.setProgress(MainTab.hero.satiety);
        eduText.setText(MainTab.hero.getTopSkillName());

        showLevel(levelText);
    }

    // Amounts of a billion or more show only the billions and millions parts
    void showCash(TextView cashView){
        // Worked example: money of 5,250,000 takes the middle branch, giving 5, then " M ", then
        // the remainder 250000, then "$". Money of 2,345,678,901 gives 2, the billion label, then
        // 345 and " M "; the lower six digits are not shown.
        String result;

        if (MainTab.hero.money>=1000000000) {
            result=""+(int)(MainTab.hero.money/1000000000)+MainTab.instance.getResources().getString(R.string.billion);
            // This condition always holds inside this branch, so the millions part modulo 1000 is
            // always appended after the billion label.
            if (MainTab.hero.money>=1000000) result+=""+((int)(MainTab.hero.money/1000000))%1000+" M ";
        }
        else if (MainTab.hero.money>=1000000) result=""+((int)(MainTab.hero.money/1000000))%1000+" M "+(MainTab.hero.money)%1000000;
        else result=""+(MainTab.hero.money)%1000000;
        result+="$";

        cashView.setText(result);
    }

    /**
     * Uses the same branching as showCash, but starts each result with a space and returns the
     * text instead of setting a view. It is static so other screens can call it, and it reads
     * resources through MainTab.instance rather than through this fragment.
     */
    static String formatCash() {
        String result;

        if (MainTab.hero.money>=1000000000) {
            result=" "+(int)(MainTab.hero.money/1000000000)+MainTab.instance.getResources().getString(R.string.billion);
            if (MainTab.hero.money>=1000000) result+=""+((int)(MainTab.hero.money/1000000))%1000+" M ";
        }
        else if (MainTab.hero.money>=1000000) result=" "+((int)(MainTab.hero.money/1000000))%1000+" M "+(MainTab.hero.money)%1000000;
        else result=" "+(MainTab.hero.money)%1000000;

        result+="$";

        return result;
    }

    /**
     * Formats hero.income rather than money, with the same thresholds as showCash and no leading
     * space; for example, income of 1,500,000 gives 1, " M ", 500000 and "$".
     */
    static String formatBankBalance() {
        String result;

        if (MainTab.hero.income>=1000000000) {
            result=""+(int)(MainTab.hero.income/1000000000)+MainTab.instance.getResources().getString(R.string.billion);
            if (MainTab.hero.income>=1000000) result+=""+((int)(MainTab.hero.income/1000000))%1000+" M ";
        }
        else if (MainTab.hero.income>=1000000) result=""+((int)(MainTab.hero.income/1000000))%1000+" M "+(MainTab.hero.income)%1000000;
        else result=""+(MainTab.hero.income)%1000000;
        result+="$";

        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.signBt:
                if (MainActivity.apiClient.isConnected()) {
                }
                break;
            // Only these two layouts register this fragment as their click listener, in
            // onViewCreated.
            case R.id.HealthLayout:
                startActivity(healthIntent);
                break;
            case R.id.hungerLayout:
                startActivity(hungerIntent);
                break;
        }
    }
}
