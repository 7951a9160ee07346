/*
 * Hosts the app's navigation graph, shows ads to users without the pro flag, and runs the purchase
 * of a single in-app product. onCreate binds the layout and loads interstitial and native banner
 * ads unless the "isPro" preference is set. It then prepares analytics, the view model and the nav
 * controller, and either marks proState TRUE or creates a billing client and binds it to the
 * billing service. querySkuDetails stores the first returned SkuDetails and posts FALSE to
 * proState; launchPurchaseFlow turns that stored item into a buy intent and starts
 * ProxyBillingActivity. Purchase results arrive in onPurchasesUpdated, which hands each purchase
 * to NonConsumableProductHandler on an IO coroutine scope, while the "isPro" flag in the
 * "PdfToImageAqua" preferences gates ads, interstitials and billing setup.
 */
package com.torvenex.pdftoimage.pdftojpg.converter;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;

import analytics.AnalyticsHolder;

import androidx.appcompat.app.AppCompatActivity;

import billing.BannerAdListener;
import billing.BillingSetupListener;
import billing.NonConsumableProductHandler;
import billing.ProStateObserver;

import billingimpl.BillingFlowParams;
import billingimpl.BroadcastManager;
import billingimpl.BillingResponseCode;
import billingimpl.BillingResult;
import billingimpl.BuyIntentRunnable;
import billingimpl.PurchasesReceiver;
import billingimpl.PurchasesUpdatedListener;
import billingimpl.ServiceConnection;
import billingimpl.SimpleBuyIntentRunnable;
import billingimpl.SkuDetailsResponseListener;
import billingimpl.SkuDetailsTimeoutCallback;
import billingimpl.SkuItem;

import billinglog.Logger;

import billingtask.SkuDetailsQueryTask;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeBannerAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.conversion.BackBottomSheetFragment;
import app.conversion.InterstitialViewModel;

import kotlinx.coroutines.CoroutineScope;

import app.ui.binding.ActivityMainBinding;

import kotlinx.coroutines.Dispatchers;

import host.FolderHostActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import util.CoroutineUtils;

public final class MainActivity extends AppCompatActivity implements FolderHostActivity, PurchasesUpdatedListener {

    /**
     * Log tag for every Log.i call in this activity; billing client messages go through Logger
     * with the fixed "BillingClient" tag instead.
     */
    public final String TAG = "MainActivity";
    public static final int DEFAULT_FLAGS = 0;
    /**
     * onRequestPermissionsResult reacts only to results that carry this request code.
     */
    public final int PERMISSION_REQUEST_CODE = 675;
    /**
     * Replaced by a fresh instance on every loadInterstitialAd call, including the reload after
     * each dismissal; it stays null for pro users because onCreate skips loading.
     */
    public InterstitialAd interstitialAd;
    /**
     * Assigned in onCreate after the ads have started loading; the dismissal callback raises the
     * uninitialized-property error if it runs while this is still null.
     */
    public InterstitialViewModel interstitialViewModel;
    public NativeBannerAd nativeBannerAd;
    /**
     * Set in onCreate from the main_nav_host view; onBackPressed raises the uninitialized-property
     * error if it is read before that.
     */
    public NavController navController;
    public ActivityMainBinding binding;
    /**
     * Created only when the pro flag is absent or false, so for pro users it stays null and both
     * launchPurchaseFlow and querySkuDetails do nothing.
     */
    public BillingClient billingClient;
    /**
     * Filled by the querySkuDetails listener with the first product returned; launchPurchaseFlow
     * returns immediately while it is null.
     */
    public SkuDetails skuDetails;
    /**
     * Coroutine scope on the IO dispatcher, used to run one NonConsumableProductHandler per
     * purchase.
     */
    public final CoroutineScope scope = CoroutineUtils.createScope(Dispatchers.getIO());
    /**
     * Null at start and after a query that returns no list, TRUE when the stored pro flag is set,
     * FALSE once product details arrive; ProStateObserver reacts to each change.
     */
    public MutableLiveData<Boolean> proState = new MutableLiveData<>(null);

    /**
     * Validates the stored SkuDetails, fills BillingFlowParams, checks the client's capability
     * flags, builds an extras Bundle and runs a buy-intent task through the client with a 5000 ms
     * budget. On response code 0 it starts ProxyBillingActivity with the returned PendingIntent.
     * From the readiness check onward, each rejection or error is passed to billingClientImpl.c as
     * a BillingResult, and the outcome is logged rather than returned.
     */
    public final void launchPurchaseFlow() {

        SkuDetails skuDetails = this.skuDetails;
        if (skuDetails == null) return;

        // The list holds exactly the one stored item, so size() is 1 for every check that follows.
        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
        skuDetailsList.add(skuDetails);
        if (skuDetailsList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        int listSize = skuDetailsList.size();
        for (int i = 0; i < listSize; i++) {
            if (skuDetailsList.get(i) == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        // Items of type "play_pass_subs" are exempt; otherwise every item's b() must match the
        // first item's, and the same exemption applies to the c() comparison below.
        if (skuDetailsList.size() > 1) {
            SkuDetails skuDetails2 = skuDetailsList.get(0);
            String firstSkuType = skuDetails2.b();
            int typeCheckSize = skuDetailsList.size();
            for (int i = 0; i < typeCheckSize; i++) {
                SkuDetails other = skuDetailsList.get(i);
                if (!firstSkuType.equals("play_pass_subs") && !other.b().equals("play_pass_subs") && !firstSkuType.equals(other.b())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String firstPackageName = skuDetails2.c();
            int packageCheckSize = skuDetailsList.size();
            for (int i = 0; i < packageCheckSize; i++) {
                SkuDetails other = skuDetailsList.get(i);
                if (!firstSkuType.equals("play_pass_subs") && !other.b().equals("play_pass_subs")
                        && !firstPackageName.equals(other.c())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }
        BillingFlowParams params = new BillingFlowParams();
        // True whenever the first item's c() is non-empty; because it feeds hasExtraParams, a
        // non-empty c() alone makes the client's j flag necessary.
        params.hasSkuPackageName = !skuDetailsList.get(0).c().isEmpty();
        BillingResult result = null;
        params.accountId = null;
        params.obfuscatedProfileId = null;
        params.oldSkuPurchaseToken = null;
        params.mSkuType = 0;
        params.mSkuDetailsList = skuDetailsList;
        params.vrPurchaseFlow = false;
        BillingClient client = this.billingClient;
        if (client != null) {
            BillingClientImpl billingClientImpl = (BillingClientImpl) client;
            // A client that is not ready stops here with SERVICE_DISCONNECTED, before any list
            // copy or Bundle is built.
            if (!billingClientImpl.isReady()) {
                result = BillingResponseCode.SERVICE_DISCONNECTED;
                billingClientImpl.c(result);
            } else {
                ArrayList<SkuDetails> skuDetailsList1 = new ArrayList<>();
                skuDetailsList1.addAll(params.mSkuDetailsList);
                SkuDetails skuDetails3 = skuDetailsList1.get(0);
                String sku = skuDetails3.b();
                // The first item's b() equal to "subs" requires the client's h flag; otherwise
                // SUBSCRIPTIONS_NOT_SUPPORTED is reported.
                if (sku.equals("subs") && !billingClientImpl.h) {
                    Logger.w("BillingClient", "Current client doesn't support subscriptions.");
                    result = BillingResponseCode.SUBSCRIPTIONS_NOT_SUPPORTED;
                    billingClientImpl.c(result);
                } else {
                    // With the defaults set just above (vr false, ids null, mSkuType 0), this
                    // reduces to hasSkuPackageName.
                    boolean hasExtraParams = params.vrPurchaseFlow || params.accountId != null || params.obfuscatedProfileId != null || params.mSkuType != 0 || params.hasSkuPackageName;
                    if (hasExtraParams && !billingClientImpl.j) {
                        Logger.w("BillingClient", "Current client doesn't support extra params for buy intent.");
                        result = BillingResponseCode.EXTRA_PARAMS_NOT_SUPPORTED;
                        billingClientImpl.c(result);
                    } else if (skuDetailsList1.size() > 1 && !billingClientImpl.o) {
                        Logger.w("BillingClient", "Current client doesn't support multi-item purchases.");
                        result = BillingResponseCode.MULTI_ITEM_NOT_SUPPORTED;
                        billingClientImpl.c(result);
                    } else {
                        // Joins every item's toString with ", ", for example "A, B" for two items;
                        // the joined text appears only in log messages.
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < skuDetailsList1.size(); i++) {
                            sb.append(skuDetailsList1.get(i));
                            if (i < skuDetailsList1.size() - 1) {
                                sb.append(", ");
                            }
                        }
                        String sku2 = sb.toString();
                        // 41 is the combined length of "Constructing buy intent for " (28) and ",
                        // item type: " (13), so the capacity fits the whole message.
                        StringBuilder sb2 = new StringBuilder(sku2.length() + 41 + sku.length());
                        sb2.append("Constructing buy intent for ");
                        sb2.append(sku2);
                        sb2.append(", item type: ");
                        sb2.append(sku);
                        Logger.d("BillingClient", sb2.toString());
                        Future future = null;
                        // Without the j flag, only the first item and its type go to a
                        // SimpleBuyIntentRunnable; otherwise the extras Bundle below is built for
                        // BuyIntentRunnable, and both are submitted through e with a 5000 ms
                        // limit.
                        if (!billingClientImpl.j) {
                            future = billingClientImpl.e(new SimpleBuyIntentRunnable(billingClientImpl, skuDetails3, sku), 5000L, null, billingClientImpl.c);
                        } else {
                            boolean z2 = billingClientImpl.k;
                            boolean z3 = billingClientImpl.p;
                            String str = billingClientImpl.b;
                            // Each optional key is added only when its value is non-empty or
                            // non-default, so a plain purchase sends little more than the library
                            // version string.
                            Bundle bundle = new Bundle();
                            bundle.putString("playBillingLibraryVersion", str);
                            if (params.mSkuType != 0) {
                                bundle.putInt("prorationMode", params.mSkuType);
                            }
                            if (!TextUtils.isEmpty(params.accountId)) {
                                bundle.putString("accountId", params.accountId);
                            }
                            if (!TextUtils.isEmpty(params.obfuscatedProfileId)) {
                                bundle.putString("obfuscatedProfileId", params.obfuscatedProfileId);
                            }
                            if (params.vrPurchaseFlow) {
                                bundle.putBoolean("vr", true);
                            }
                            ArrayList<String> oldSkusList = null;
                            if (!TextUtils.isEmpty(null)) {
                                String[] strArr = new String[1];
                                oldSkusList = new ArrayList<>(Arrays.asList(strArr));
                                bundle.putStringArrayList("skusToReplace", oldSkusList);
                            }
                            if (!TextUtils.isEmpty(params.oldSkuPurchaseToken)) {
                                bundle.putString("oldSkuPurchaseToken", params.oldSkuPurchaseToken);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("oldSkuPurchaseId", null);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("paymentsPurchaseParams", null);
                            }
                            // Pending-purchase support is requested only when both the k and p
                            // flags of the client are set.
                            if (z2 && z3) {
                                bundle.putBoolean("enablePendingPurchases", true);
                            }
                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                            ArrayList<String> offerTokens = new ArrayList<>();
                            ArrayList<String> offerIds = new ArrayList<>();
                            ArrayList<Integer> offerTypes = new ArrayList<>();
                            ArrayList<String> serializedDocIds = new ArrayList<>();
                            int size = skuDetailsList1.size();
                            boolean hasOfferTokens = false;
                            boolean hasOfferIds = false;
                            boolean hasOfferTypes = false;
                            boolean hasSerializedDocIds = false;
                            // The offer lists get one entry per item, "" or 0 when absent, so
                            // their positions match skuDetailsList1, while the has flags record
                            // whether any entry is non-empty; skuDetailsTokens keeps only
                            // non-empty tokens, so its positions can shift.
                            for (int i = 0; i < size; i++) {
                                SkuDetails skuDetails4 = skuDetailsList1.get(i);
                                JSONObject json = skuDetails4.b;
                                if (!json.optString("skuDetailsToken").isEmpty()) {
                                    skuDetailsTokens.add(json.optString("skuDetailsToken"));
                                }
                                String jsonString = skuDetails4.a;
                                String offerToken = "";
                                // The offer token is read from the raw string in field a; a
                                // JSONException leaves it as "".
                                try {
                                    offerToken = new JSONObject(jsonString).optString("offer_id_token");
                                } catch (JSONException e) {
                                    // malformed JSON leaves the token empty
                                }
                                String offerId = json.optString("offer_id");
                                int offerType = json.optInt("offer_type");
                                String serializedDocId = json.optString("serializedDocid");
                                offerTokens.add(offerToken);
                                hasOfferTokens |= !TextUtils.isEmpty(offerToken);
                                offerIds.add(offerId);
                                hasOfferIds |= !TextUtils.isEmpty(offerId);
                                offerTypes.add(offerType);
                                hasOfferTypes |= (offerType != 0);
                                hasSerializedDocIds |= !TextUtils.isEmpty(serializedDocId);
                                serializedDocIds.add(serializedDocId);
                            }
                            if (!skuDetailsTokens.isEmpty()) {
                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                            }
                            // A non-empty offer token needs the client's m flag; without it the
                            // method reports OFFER_ID_TOKEN_NOT_SUPPORTED and logs here, because
                            // this return skips the log at the end.
                            if (hasOfferTokens) {
                                if (!billingClientImpl.m) {
                                    result = BillingResponseCode.OFFER_ID_TOKEN_NOT_SUPPORTED;
                                    billingClientImpl.c(result);
                                    Log.i(this.TAG, Intrinsics.stringPlus("launchPurchaseFlow result ", result));
                                    return;
                                }
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                            }
                            if (hasOfferIds) {
                                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                            }
                            if (hasOfferTypes) {
                                bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                            }
                            if (hasSerializedDocIds) {
                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                            }
                            // Records whether the first item's c() went into the Bundle, which the
                            // flag choice below depends on.
                            boolean hasPackageName = false;
                            if (!TextUtils.isEmpty(skuDetails3.c())) {
                                bundle.putString("skuPackageName", skuDetails3.c());
                                hasPackageName = true;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null);
                            }
                            // The first item is the main purchase; items from index 1 onward go
                            // into parallel lists of a() and b() values, so three items give
                            // two-entry lists.
                            if (skuDetailsList1.size() > 1) {
                                ArrayList<String> skusToAdd = new ArrayList<>(skuDetailsList1.size() - 1);
                                ArrayList<String> skuTypesList = new ArrayList<>(skuDetailsList1.size() - 1);
                                int i2 = 1;
                                while (i2 < skuDetailsList1.size()) {
                                    skusToAdd.add((skuDetailsList1.get(i2)).a());
                                    skuTypesList.add((skuDetailsList1.get(i2)).b());
                                    i2++;
                                }
                                bundle.putStringArrayList("additionalSkus", skusToAdd);
                                bundle.putStringArrayList("additionalSkuTypes", skuTypesList);
                            }
                            // Reads the PROXY_PACKAGE extra of the intent that started this
                            // activity; when present, its versionName is looked up, and a missing
                            // package is recorded as "package not found" instead of failing the
                            // flow.
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                String packageName = getIntent().getStringExtra("PROXY_PACKAGE");
                                bundle.putString("proxyPackage", packageName);
                                try {
                                    String version = billingClientImpl.e.getPackageManager().getPackageInfo(packageName, 0).versionName;
                                    bundle.putString("proxyPackageVersion", version);
                                } catch (PackageManager.NameNotFoundException unused) {
                                    bundle.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            // Worked example: with the n flag set and a package name present the
                            // value is 15; otherwise k set gives 9, vrPurchaseFlow gives 7, and
                            // anything else gives 6, which is what a client without n or k gets
                            // here.
                            int flag = (!billingClientImpl.n || !hasPackageName) ? (billingClientImpl.k ? 9 : (params.vrPurchaseFlow ? 7 : 6)) : 15;
                            future = billingClientImpl.e(new BuyIntentRunnable(billingClientImpl, flag, skuDetails3, sku, params, bundle), 5000L, null, billingClientImpl.c);
                        }
                        try {
                            // Blocks the calling thread for up to 5000 ms waiting for the
                            // buy-intent Bundle.
                            Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = Logger.getResponseCode(buyIntentBundle, "BillingClient");
                            Logger.getDebugMessage(buyIntentBundle, "BillingClient");
                            // A non-zero code is copied into a new BillingResult; zero means
                            // "BUY_INTENT" holds the PendingIntent that ProxyBillingActivity needs
                            // to show the purchase screen.
                            if (responseCode != 0) {
                                StringBuilder sb3 = new StringBuilder(52);
                                sb3.append("Unable to buy item, Error response code: ");
                                sb3.append(responseCode);
                                Logger.w("BillingClient", sb3.toString());
                                result = new BillingResult();
                                result.responseCode = responseCode;
                                billingClientImpl.c(result);
                            } else {
                                Intent intent = new Intent(this, ProxyBillingActivity.class);
                                PendingIntent pending = buyIntentBundle.getParcelable("BUY_INTENT");
                                intent.putExtra("BUY_INTENT", pending);
                                startActivity(intent);
                                result = BillingResponseCode.OK;
                            }
                        } catch (TimeoutException | CancellationException unused2) {
                            int sku2Length = String.valueOf(sku2).length();
                            StringBuilder sb4 = new StringBuilder(sku2Length + 68);
                            sb4.append("Time out while launching billing flow: ; for sku: ");
                            sb4.append(sku2);
                            sb4.append("; try to reconnect");
                            Logger.w("BillingClient", sb4.toString());
                            result = BillingResponseCode.SERVICE_TIMEOUT;
                            billingClientImpl.c(result);
                        } catch (Exception exception) {
                            int sku2Length2 = String.valueOf(sku2).length();
                            StringBuilder sb5 = new StringBuilder(sku2Length2 + 69);
                            sb5.append("Exception while launching billing flow: ; for sku: ");
                            sb5.append(sku2);
                            sb5.append("; try to reconnect");
                            Logger.w("BillingClient", sb5.toString());
                            result = BillingResponseCode.SERVICE_DISCONNECTED;
                            billingClientImpl.c(result);
                        }
                    }
                }
            }
        }
        // result is still null here when billingClient is null, because no branch ran.
        Log.i(this.TAG, Intrinsics.stringPlus("launchPurchaseFlow result ", result));
    }

    /**
     * Creates a new InterstitialAd from the fb_inter_all_id resource, stores it, and starts
     * loading it with a listener. Only the dismissal callback does any work: it sets adDismissed
     * to TRUE and loads a replacement, so the next showInterstitialIfReady call can find a loaded
     * ad.
     */
    public final void loadInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter_all_id));
        this.interstitialAd = interstitialAd;
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Intrinsics.checkNotNullParameter(ad, "ad");
                Intrinsics.checkNotNullParameter(error, "adError");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Intrinsics.checkNotNullParameter(ad, "ad");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Intrinsics.checkNotNullParameter(ad, "ad");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Intrinsics.checkNotNullParameter(ad, "ad");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intrinsics.checkNotNullParameter(ad, "ad");
                InterstitialViewModel viewModel = MainActivity.this.interstitialViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("interstitialViewModel");
                    throw null;
                }
                // adDismissed becomes TRUE only after the user closes the ad.
                viewModel.adDismissed.setValue(Boolean.TRUE);
                // The reload replaces this.interstitialAd, so the dismissed instance is no longer
                // referenced here.
                MainActivity.this.loadInterstitialAd();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Intrinsics.checkNotNullParameter(ad, "ad");
            }
        };
        InterstitialAd.InterstitialAdLoadConfigBuilder builder = interstitialAd.buildLoadAdConfig();
        // If buildLoadAdConfig or withAdListener returns null, loadAd receives a null config.
        InterstitialAd.InterstitialLoadAdConfig f = null;
        if (builder != null) {
            InterstitialAd.InterstitialAdLoadConfigBuilder listenerBuilder = builder.withAdListener(listener);
            if (listenerBuilder != null) {
                f = listenerBuilder.build();
            }
        }
        interstitialAd.loadAd(f);
    }

    @Override
    public boolean showInterstitialIfReady() {
        Context context = this;
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE, and "isPro" defaults to false when the key is absent.
        SharedPreferences prefs = context.getSharedPreferences("PdfToImageAqua", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        if (!prefs.getBoolean("isPro", false)) {
            InterstitialAd ad = this.interstitialAd;
            if (ad != null) {
                Intrinsics.checkNotNull(ad);
                if (ad.isAdLoaded()) {
                    InterstitialAd ad2 = this.interstitialAd;
                    if (ad2 != null) {
                        ad2.show();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.responseCode;
        if (responseCode == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                CoroutineScope coroutineScope = this.scope;
                // Each purchase gets its own coroutine with DEFAULT start, so handlers can run at
                // the same time with no set order between them.
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new NonConsumableProductHandler(purchase, this).run(c));
            }
        } else if (responseCode == 1) {
            Log.i(this.TAG, "User cancelled purchase flow.");
        } else {
            Log.i(this.TAG, Intrinsics.stringPlus("onPurchaseUpdated error: ", responseCode));
        }
        Log.i(this.TAG, "purchase updated");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // grantResults can be empty when the request is interrupted; only the first result is
        // checked, so [0, -1] shows no toast, while [] or [-1] shows one.
        if (requestCode == this.PERMISSION_REQUEST_CODE) {
            if (grantResults.length == 0 || grantResults[0] < 0) {
                Toast.makeText(this, "Permissions denied", Toast.LENGTH_SHORT).show();
            }
        }
        // super runs for every request code, including this activity's own.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        Intrinsics.checkNotNullParameter(outPersistentState, "outPersistentState");
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onBackPressed() {
        Context context = this;
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences prefs = context.getSharedPreferences("PdfToImageAqua", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        if (prefs.getBoolean("fiveStarClicked", false)) {
            super.onBackPressed();
            return;
        }
        NavController navController = this.navController;
        if (navController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
        NavDestination currentDestination = navController.getCurrentDestination();
        // A null current destination skips the start-destination check and goes straight to
        // super.onBackPressed.
        if ((currentDestination == null ? null : Integer.valueOf(currentDestination.getId())) != null) {
            NavController navController2 = this.navController;
            if (navController2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
            NavDestination currentDestination2 = navController2.getCurrentDestination();
            Intrinsics.checkNotNull(currentDestination2);
            int id = currentDestination2.getId();
            NavController navController3 = this.navController;
            if (navController3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
            NavGraph graph = navController3.getGraph();
            // Offer the bottom sheet only when leaving from the start destination
            if (id == graph.getStartDestination()) {
                new BackBottomSheetFragment().show(getSupportFragmentManager(), "BackBottomSheet");
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMainBinding setContentView = DataBindingUtil.setContentView(this, R.layout.activity_main);
        Intrinsics.checkNotNullExpressionValue(setContentView, "setContentView(this, R.layout.activity_main)");
        this.binding = setContentView;
        Context context = this;
        SharedPreferences prefs = context.getSharedPreferences("PdfToImageAqua", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        // Both ad types load only when the pro flag is false; pro users never get an
        // interstitialAd or nativeBannerAd instance.
        if (!prefs.getBoolean("isPro", false)) {
            loadInterstitialAd();
            NativeBannerAd nativeBanner = new NativeBannerAd(this, getString(R.string.fb_native_banner));
            this.nativeBannerAd = nativeBanner;
            BannerAdListener bannerAdListener = new BannerAdListener(this);
            NativeAdBase.NativeAdLoadConfigBuilder configBuilder = nativeBanner.buildLoadAdConfig();
            NativeAdBase.NativeAdLoadConfigBuilder listenerBuilder;
            NativeAdBase.NativeAdLoadConfigBuilder cacheBuilder;
            NativeAdBase.NativeLoadAdConfig loadConfig;
            // Each builder step may return null; a null at any step leaves loadConfig null, and
            // loadAd is still called with it.
            if (configBuilder != null && (listenerBuilder = configBuilder.withAdListener(bannerAdListener)) != null
                    && (cacheBuilder = listenerBuilder.withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)) != null) {
                loadConfig = cacheBuilder.build();
            } else {
                loadConfig = null;
            }
            nativeBanner.loadAd(loadConfig);
        }
        // The lock is taken only while analytics is null, and the value is checked again inside so
        // that a thread that waited does not create it a second time.
        if (AnalyticsHolder.analytics == null) {
            synchronized (AnalyticsHolder.lock) {
                if (AnalyticsHolder.analytics == null) {
                    FirebaseApp firebaseApp = FirebaseApp.getInstance();
                    AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                }
            }
        }
        Intrinsics.checkNotNull(AnalyticsHolder.analytics);
        this.interstitialViewModel = new ViewModelProvider(this).get(InterstitialViewModel.class);
        Intrinsics.checkNotNullExpressionValue(this.interstitialViewModel, "ViewModelProvider(this).\u2026ialViewModel::class.java)");
        View navHostView;
        // API 28 and later use requireViewById; older versions use findViewById and throw the same
        // kind of exception when the view is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            navHostView = requireViewById(R.id.main_nav_host);
        } else {
            navHostView = findViewById(R.id.main_nav_host);
            if (navHostView == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        NavController navController = Navigation.findNavController(navHostView);
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131362072");
        }
        this.navController = navController;
        SharedPreferences prefs2 = context.getSharedPreferences("PdfToImageAqua", 0);
        Intrinsics.checkNotNullExpressionValue(prefs2, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        // Only an existing key with a true value counts as pro; proState is set directly with
        // setValue, which needs this to run on the main thread.
        if (prefs2.contains("isPro") && prefs2.getBoolean("isPro", false)) {
            this.proState.setValue(Boolean.TRUE);
        } else {
            // A new client is built on each onCreate for non-pro users, and its setup outcome goes
            // to BillingSetupListener.
            this.billingClient = new BillingClientImpl(null, true, this, this);
            BillingClient billingClient = this.billingClient;
            BillingSetupListener billingClientStateListener = new BillingSetupListener(this);
            BillingClientImpl billingClientImpl = (BillingClientImpl) billingClient;
            // Connect to the Play Store billing service
            if (billingClientImpl.isReady()) {
                Logger.d("BillingClient", "Service connection is valid. No need to re-initialize.");
                billingClientStateListener.onBillingSetupFinished(BillingResponseCode.OK);
            } else if (billingClientImpl.a == 1) {
                Logger.w("BillingClient", "Client is already in the process of connecting to billing service.");
                billingClientStateListener.onBillingSetupFinished(BillingResponseCode.ALREADY_CONNECTING);
            } else if (billingClientImpl.a == 3) {
                Logger.w("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                billingClientStateListener.onBillingSetupFinished(BillingResponseCode.SERVICE_DISCONNECTED);
            } else {
                // a is set to 1 before binding; each of the four failure paths below resets it to
                // 0 and reports BILLING_UNAVAILABLE.
                billingClientImpl.a = 1;
                BroadcastManager broadcastManager = billingClientImpl.d;
                PurchasesReceiver purchasesReceiver = (PurchasesReceiver) broadcastManager.n;
                Context context2 = (Context) broadcastManager.m;
                IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The registered flag keeps the PURCHASES_UPDATED receiver from being registered
                // twice on the same receiver object.
                if (!purchasesReceiver.registered) {
                    context2.registerReceiver((PurchasesReceiver) purchasesReceiver.broadcastManager.n, intentFilter);
                    purchasesReceiver.registered = true;
                }
                Logger.d("BillingClient", "Starting in-app billing setup.");
                billingClientImpl.g = new ServiceConnection(billingClientImpl, billingClientStateListener);
                Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                serviceIntent.setPackage("com.android.vending");
                // Looks for services that answer the bind action inside the com.android.vending
                // package; an empty or null result means billing is unavailable.
                List<ResolveInfo> intentServices = billingClientImpl.e.getPackageManager().queryIntentServices(serviceIntent, 0);
                if (intentServices == null || intentServices.isEmpty()) {
                    billingClientImpl.a = 0;
                    Logger.d("BillingClient", "Billing service unavailable on device.");
                    billingClientStateListener.onBillingSetupFinished(BillingResponseCode.BILLING_UNAVAILABLE);
                } else {
                    // Only the first match is used, and it must belong to com.android.vending and
                    // have a class name before an explicit intent is built.
                    ResolveInfo resolveInfo = intentServices.get(0);
                    ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = resolveInfo.serviceInfo.name;
                        if (!"com.android.vending".equals(packageName) || className == null) {
                            Logger.w("BillingClient", "The device doesn't have valid Play Store.");
                            billingClientImpl.a = 0;
                            Logger.d("BillingClient", "Billing service unavailable on device.");
                            billingClientStateListener.onBillingSetupFinished(BillingResponseCode.BILLING_UNAVAILABLE);
                        } else {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent explicitServiceIntent = new Intent(serviceIntent);
                            explicitServiceIntent.setComponent(component);
                            explicitServiceIntent.putExtra("playBillingLibraryVersion", billingClientImpl.b);
                            // A successful bind only logs here; the setup result is reported later
                            // through the ServiceConnection created above, which holds the
                            // listener.
                            if (billingClientImpl.e.bindService(explicitServiceIntent, billingClientImpl.g, 1)) {
                                Logger.d("BillingClient", "Service was bonded successfully.");
                            } else {
                                Logger.w("BillingClient", "Connection to Billing service is blocked.");
                                billingClientImpl.a = 0;
                                Logger.d("BillingClient", "Billing service unavailable on device.");
                                billingClientStateListener.onBillingSetupFinished(BillingResponseCode.BILLING_UNAVAILABLE);
                            }
                        }
                    } else {
                        billingClientImpl.a = 0;
                        Logger.d("BillingClient", "Billing service unavailable on device.");
                        billingClientStateListener.onBillingSetupFinished(BillingResponseCode.BILLING_UNAVAILABLE);
                    }
                }
            }
        }
        // Registered after the branch above, so a TRUE value already set by this point reaches the
        // observer once the activity's lifecycle is started.
        this.proState.observe(this, new ProStateObserver(this));
    }

    /**
     * Queries "inapp" details for the single id in remoe_ads_inapp_product_id. The listener keeps
     * only the first returned product and posts FALSE, or posts null when the list is null.
     * postValue is used because the listener can be called from a background thread. An empty
     * non-null list returns without changing skuDetails or proState.
     */
    public final void querySkuDetails() {
        ArrayList<String> skuIds = new ArrayList<>();
        skuIds.add(getString(R.string.remoe_ads_inapp_product_id));
        List<String> skuList = new ArrayList<String>(skuIds);
        SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetails) {
                Log.i(MainActivity.this.TAG, Intrinsics.stringPlus("onSkuDetailsResponse ", result.responseCode));
                if (skuDetails != null) {
                    // Only the first returned product is used
                    Iterator<SkuDetails> iterator = skuDetails.iterator();
                    if (iterator.hasNext()) {
                        SkuDetails skuDetails2 = iterator.next();
                        Log.i(MainActivity.this.TAG, skuDetails2.toString());
                        MainActivity.this.skuDetails = skuDetails2;
                        MainActivity.this.proState.postValue(Boolean.FALSE);
                    }
                    return;
                }
                MainActivity.this.proState.postValue(null);
                Log.i(MainActivity.this.TAG, "No skus found from query");
            }
        };

        // When billingClient is null, as it is for pro users, the listener is never called and
        // proState keeps its value.
        BillingClient client = this.billingClient;
        if (client != null) {

            BillingClientImpl billingClientImpl = (BillingClientImpl) client;
            // A client that is not ready calls the listener with SERVICE_DISCONNECTED and a null
            // list, so proState becomes null.
            if (!billingClientImpl.isReady()) {
                skuDetailsResponseListener.onSkuDetailsResponse(BillingResponseCode.SERVICE_DISCONNECTED, null);
                return;
            }
            if (TextUtils.isEmpty("inapp")) {
                Logger.w("BillingClient", "Please fix the input params. SKU type can't be empty.");
                skuDetailsResponseListener.onSkuDetailsResponse(BillingResponseCode.EMPTY_SKU_TYPE, null);
                return;
            }
            List<SkuItem> skusList = new ArrayList<>();

            // Every id must be non-empty; an empty string resource throws IllegalArgumentException
            // before any query is sent.
            for (String skuType : skuList) {
                if (TextUtils.isEmpty(skuType)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                skusList.add(new SkuItem(skuType));
            }
            // The query runs through e with a 30000 ms limit, and SkuDetailsTimeoutCallback wraps
            // the same listener; a null future makes the listener receive billingClientImpl.d()
            // with a null list.
            Future future = billingClientImpl.e(new SkuDetailsQueryTask(billingClientImpl, "inapp", skusList, skuDetailsResponseListener), 30000L, new SkuDetailsTimeoutCallback(skuDetailsResponseListener), billingClientImpl.b());
            if (future == null) {
                skuDetailsResponseListener.onSkuDetailsResponse(billingClientImpl.d(), null);
            }
        }
    }
}
