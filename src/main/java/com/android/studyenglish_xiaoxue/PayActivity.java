/*
 * Shows a payment menu with three entries: the first calls onPayStart, the second opens
 * PayTwoActivity, and the third opens a price dialog. The dialog is inflated fresh each time it
 * opens. Its 42 numbered labels are bound to the priceLabel fields, and label n gets its text from
 * ActivationManager.getStateLabel with the same n. The first two entries work through protected
 * methods, so a subclass can change what they do. The dialog's single close button is handled by
 * PayCancelListener.
 */
package com.android.studyenglish_xiaoxue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * With the two declarations below, these cover priceLabel1 to priceLabel42, 19, 11 and 12
     * fields in turn. They are assigned only in showPriceDialog and point at the labels of the
     * most recent dialog.
     */
    TextView priceLabel24, priceLabel25, priceLabel26, priceLabel27,
             priceLabel28, priceLabel29, priceLabel30, priceLabel31,
             priceLabel32, priceLabel33, 
             priceLabel34, priceLabel35, priceLabel36, priceLabel37,
             priceLabel38, priceLabel39, priceLabel40, priceLabel41,
             priceLabel42;

    TextView priceLabel1, priceLabel2, priceLabel3, priceLabel4,
             priceLabel5, priceLabel6, priceLabel7, priceLabel8, priceLabel9,
             priceLabel10, priceLabel11;

    TextView priceLabel12, priceLabel13, priceLabel14, priceLabel15,
             priceLabel16, priceLabel17, priceLabel18, priceLabel19,
             priceLabel20, priceLabel21, priceLabel22, priceLabel23;

    /**
     * Null until the price dialog first opens; showPriceDialog fetches the ActivationManager
     * singleton again on each opening.
     */
    ActivationManager payManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay);

        // All three menu views share this activity as listener, and onClick tells them apart by
        // id.
        findViewById(R.id.activity_from_pay1).setOnClickListener(this);

        findViewById(R.id.activity_to_pay2).setOnClickListener(this);

        findViewById(R.id.activity_to_price).setOnClickListener(this);

    }
    
    /**
     * Both lifecycle overrides only pass on to the superclass.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called for activity_from_pay1; what the entry does is set entirely by onPayStart or its
     * override.
     */
    private void startPayOne() {
        onPayStart();
    }

    /**
     * Called for activity_to_pay2; forwards to openPayTwo.
     */
    private void startPayTwo() {
        openPayTwo();
    }

    /**
     * Called for activity_to_price; each call builds and shows a new price dialog.
     */
    private void showPriceTable() {
        showPriceDialog();
    }

    private void showPriceDialog() {
        payManager = ActivationManager.getInstance(this);
        
        // Inflated with no parent, so the view stands alone until setView hands it to the dialog
        // below; every opening creates new label views.
        View mainView = LayoutInflater.from(this).inflate(R.layout.dialog_price, null);
        // Labels are looked up in the inflated dialog view, not the activity layout, because they
        // exist only in dialog_price.
        priceLabel1 = (TextView) mainView.findViewById(R.id.priceLabel1);
        priceLabel2 = (TextView) mainView.findViewById(R.id.priceLabel2);
        priceLabel3 = (TextView) mainView.findViewById(R.id.priceLabel3);
        priceLabel4 = (TextView) mainView.findViewById(R.id.priceLabel4);
        priceLabel5 = (TextView) mainView.findViewById(R.id.priceLabel5);
        priceLabel6 = (TextView) mainView.findViewById(R.id.priceLabel6);
        priceLabel7 = (TextView) mainView.findViewById(R.id.priceLabel7);
        priceLabel8 = (TextView) mainView.findViewById(R.id.priceLabel8);
        priceLabel9 = (TextView) mainView.findViewById(R.id.priceLabel9);
        priceLabel10 = (TextView) mainView.findViewById(R.id.priceLabel10);

        priceLabel11 = (TextView) mainView.findViewById(R.id.priceLabel11);
        priceLabel12 = (TextView) mainView.findViewById(R.id.priceLabel12);
        priceLabel13 = (TextView) mainView.findViewById(R.id.priceLabel13);
        priceLabel14 = (TextView) mainView.findViewById(R.id.priceLabel14);
        priceLabel15 = (TextView) mainView.findViewById(R.id.priceLabel15);
        priceLabel16 = (TextView) mainView.findViewById(R.id.priceLabel16);
        priceLabel17 = (TextView) mainView.findViewById(R.id.priceLabel17);
        priceLabel18 = (TextView) mainView.findViewById(R.id.priceLabel18);
        priceLabel19 = (TextView) mainView.findViewById(R.id.priceLabel19);
        priceLabel20 = (TextView) mainView.findViewById(R.id.priceLabel20);

        priceLabel21 = (TextView) mainView.findViewById(R.id.priceLabel21);
        priceLabel22 = (TextView) mainView.findViewById(R.id.priceLabel22);
        priceLabel23 = (TextView) mainView.findViewById(R.id.priceLabel23);
        priceLabel24 = (TextView) mainView.findViewById(R.id.priceLabel24);
        priceLabel25 = (TextView) mainView.findViewById(R.id.priceLabel25);
        priceLabel26 = (TextView) mainView.findViewById(R.id.priceLabel26);
        priceLabel27 = (TextView) mainView.findViewById(R.id.priceLabel27);
        priceLabel28 = (TextView) mainView.findViewById(R.id.priceLabel28);
        priceLabel29 = (TextView) mainView.findViewById(R.id.priceLabel29);
        priceLabel30 = (TextView) mainView.findViewById(R.id.priceLabel30);

        priceLabel31 = (TextView) mainView.findViewById(R.id.priceLabel31);
        priceLabel32 = (TextView) mainView.findViewById(R.id.priceLabel32);
        priceLabel33 = (TextView) mainView.findViewById(R.id.priceLabel33);
        priceLabel34 = (TextView) mainView.findViewById(R.id.priceLabel34);
        priceLabel35 = (TextView) mainView.findViewById(R.id.priceLabel35);
        priceLabel36 = (TextView) mainView.findViewById(R.id.priceLabel36);
        priceLabel37 = (TextView) mainView.findViewById(R.id.priceLabel37);
        priceLabel38 = (TextView) mainView.findViewById(R.id.priceLabel38);
        priceLabel39 = (TextView) mainView.findViewById(R.id.priceLabel39);
        priceLabel40 = (TextView) mainView.findViewById(R.id.priceLabel40);

        priceLabel41 = (TextView) mainView.findViewById(R.id.priceLabel41);
        priceLabel42 = (TextView) mainView.findViewById(R.id.priceLabel42);

        // Label n gets getStateLabel(this, n), so priceLabel7 shows the text for 7. A new label
        // needs its own field, lookup and setText line with the matching number.
        priceLabel1.setText(payManager.getStateLabel(this, 1));
        priceLabel2.setText(payManager.getStateLabel(this, 2));
        priceLabel3.setText(payManager.getStateLabel(this, 3));
        priceLabel4.setText(payManager.getStateLabel(this, 4));
        priceLabel5.setText(payManager.getStateLabel(this, 5));
        priceLabel6.setText(payManager.getStateLabel(this, 6));
        priceLabel7.setText(payManager.getStateLabel(this, 7));
        priceLabel8.setText(payManager.getStateLabel(this, 8));
        priceLabel9.setText(payManager.getStateLabel(this, 9));
        priceLabel10.setText(payManager.getStateLabel(this, 10));

        priceLabel11.setText(payManager.getStateLabel(this, 11));
        priceLabel12.setText(payManager.getStateLabel(this, 12));
        priceLabel13.setText(payManager.getStateLabel(this, 13));
        priceLabel14.setText(payManager.getStateLabel(this, 14));
        priceLabel15.setText(payManager.getStateLabel(this, 15));
        priceLabel16.setText(payManager.getStateLabel(this, 16));
        priceLabel17.setText(payManager.getStateLabel(this, 17));
        priceLabel18.setText(payManager.getStateLabel(this, 18));
        priceLabel19.setText(payManager.getStateLabel(this, 19));
        priceLabel20.setText(payManager.getStateLabel(this, 20));

        priceLabel21.setText(payManager.getStateLabel(this, 21));
        priceLabel22.setText(payManager.getStateLabel(this, 22));
        priceLabel23.setText(payManager.getStateLabel(this, 23));
        priceLabel24.setText(payManager.getStateLabel(this, 24));
        priceLabel25.setText(payManager.getStateLabel(this, 25));
        priceLabel26.setText(payManager.getStateLabel(this, 26));
        priceLabel27.setText(payManager.getStateLabel(this, 27));
        priceLabel28.setText(payManager.getStateLabel(this, 28));
        priceLabel29.setText(payManager.getStateLabel(this, 29));
        priceLabel30.setText(payManager.getStateLabel(this, 30));

        priceLabel31.setText(payManager.getStateLabel(this, 31));
        priceLabel32.setText(payManager.getStateLabel(this, 32));
        priceLabel33.setText(payManager.getStateLabel(this, 33));
        priceLabel34.setText(payManager.getStateLabel(this, 34));
        priceLabel35.setText(payManager.getStateLabel(this, 35));
        priceLabel36.setText(payManager.getStateLabel(this, 36));
        priceLabel37.setText(payManager.getStateLabel(this, 37));
        priceLabel38.setText(payManager.getStateLabel(this, 38));
        priceLabel39.setText(payManager.getStateLabel(this, 39));
        priceLabel40.setText(payManager.getStateLabel(this, 40));

        priceLabel41.setText(payManager.getStateLabel(this, 41));
        priceLabel42.setText(payManager.getStateLabel(this, 42));

        // The dialog gets a title, a platform menu icon, the filled view and one negative button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_price);
        builder.setIcon(android.R.drawable.ic_menu_more);
        builder.setView(mainView);

        // Closing goes through PayCancelListener, which is given this activity.
        builder.setNegativeButton(R.string.dialog_close,
                                  new PayCancelListener(this));

        builder.create();
        // The dialog appears at once; this activity stores no reference to it.
        builder.show();
    }
    
    /**
     * Protected entry point for the first menu option; startPayOne calls only this, so subclasses
     * decide what happens there.
     */
    protected void onPayStart(){
        
    }
    
    /**
     * Opens PayTwoActivity without finishing this one, so Back returns to the menu.
     */
    protected void openPayTwo(){
        startActivity(new Intent(this, PayTwoActivity.class));
    }

    @Override
    public void onClick(View v) {
        // Views other than the three menu ids fall to default and are ignored.
        switch (v.getId()) {
        case R.id.activity_from_pay1:
            startPayOne();
            break;
        case R.id.activity_to_pay2:
            startPayTwo();
            break;
        case R.id.activity_to_price:
            showPriceTable();
            break;
        default:
            break;
        }

    }

}
