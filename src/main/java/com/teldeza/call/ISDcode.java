package com.teldeza.call;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Screen for looking up an international dialling code. The spinner picks a country and the text
 * view shows that country's code. The countries and codes are two parallel arrays in codes.xml.
 */
public class ISDcode extends ActionBarActivity{

    TextView resulttext;
    Spinner sp1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isdcode);

        // Entry i of the codes belongs with entry i of the spinner's countries.
        final String[] isd_code = getResources().getStringArray(R.array.isd_codes);

        resulttext = (TextView)findViewById(R.id.textinisd);
        sp1=(Spinner)findViewById(R.id.spinnerisd);

        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes the spinner's countries. isd_codes needs an entry for every country,
                // in the same order, or this throws. The spinner also fires this once at first
                // layout, so the first country's code shows without a tap.
                resulttext.setText(isd_code[i]);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Handles the action bar's home item by closing this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored. Only home is handled here.
        super.onOptionsItemSelected(item);

        boolean ret;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                ret = true;
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

}
