/*
 * Activity that shows the service_message_ui layout. onResume looks up the title, message and
 * footer views and keeps them in fields; no text is set on them in this class.
 */
package life.com.by.tvplus;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ServerMessageActivity extends AppCompatActivity {
    private TextView footerText;
    private TextView messageText;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_message_ui);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lookups run again on every resume. They depend on setContentView having run in
        // onCreate, or the ids would not resolve.
        this.titleText = findViewById(R.id.service_title);
        this.messageText = findViewById(R.id.service_text_message);
        this.footerText = findViewById(R.id.service_footer);
    }
}
