/*
 * Shows one support entry passed in by the launching screen. The "SupportItem" extra is turned
 * into text and parsed as a JSON object whose "title" and "description" fill two text views. The
 * back button closes the screen.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import au.com.fendavel.equineeyeandroid.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportItemDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_item_details);

        JSONObject jsonObject;

        try {
            // The extra is converted with toString and parsed, so it must be JSON text for an
            // object; a missing "title" or "description" key throws JSONException, which is only
            // logged and leaves that field and any later one blank.
            jsonObject = new JSONObject(this.getIntent().getExtras().get("SupportItem").toString());
            Log.e("Json = ", jsonObject.toString());

            ((TextView)this.findViewById(R.id.titleTextView)).setText(jsonObject.getString("title"));
            ((TextView)this.findViewById(R.id.descriptionTextView)).setText(jsonObject.getString("description"));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void backButtonPressed(View view) {
        // Finishing returns to whichever activity launched this one.
        this.finish();
    }
}
