package billing;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.b_2;

import com.torvenex.pdftoimage.pdftojpg.converter.MainActivity;
import com.torvenex.pdftoimage.pdftojpg.converter.SplashActivity;
import com.torvenex.pdftoimage.pdftojpg.converter.ui.MainFragment;

public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final b_2 dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            {
                SplashActivity splashActivity = (SplashActivity) target;
                b_2 dialog = this.dialog;
                int requestCode = SplashActivity.REQUEST_CODE;
                androidx.databinding.a_2.e(splashActivity, "this$0");
                SharedPreferences sharedPreferences = splashActivity.getSharedPreferences("PdfToImageAqua", 0);
                androidx.databinding.a_2.d(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                sharedPreferences.edit().putBoolean("6", true).apply();
                splashActivity.recreate();
                dialog.dismiss();
                return;
            }
            default:
            {
                MainFragment fragment = (MainFragment) target;
                b_2 dialog = this.dialog;
                int noFlags = MainFragment.NO_FLAGS;
                androidx.databinding.a_2.e(fragment, "this$0");
                try {
                    MainActivity mainActivity = (MainActivity) fragment.n0();
                    if (mainActivity.skuDetails != null) {
                        mainActivity.launchPurchaseFlow();
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    Toast.makeText(fragment.n0(), "Something went wrong try again later", 0).show();
                }
                dialog.dismiss();
                return;
            }
        }
    }

    public DialogClickListener(SplashActivity activity, b_2 dialog) {
        kind = 0;
        this.target = activity;
        this.dialog = dialog;
    }

    public DialogClickListener(MainFragment fragment, b_2 dialog) {
        kind = 1;
        this.target = fragment;
        this.dialog = dialog;
    }
}
