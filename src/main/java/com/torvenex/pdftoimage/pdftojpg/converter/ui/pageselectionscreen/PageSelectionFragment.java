/*
 * Lists the pages of a PDF so the user can pick them before conversion. onCreateView reads the
 * required uri argument and calls openPdf, which opens the file through the content resolver,
 * counts pages with Pdfium and selects every page. openPdf then hands the uri, page count, display
 * name, selection list and password to a PageThumbAdapter. Any IOException during opening leads to
 * a password prompt, whose Continue listener gets the input field, this fragment and the uri.
 * onSelectionChanged keeps the counter checkbox and proceed button in step with selectedPages, and
 * onDestroy cancels the coroutine scope and empties the in-memory thumbnail cache.
 */
package com.torvenex.pdftoimage.pdftojpg.converter.ui.pageselectionscreen;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.torvenex.pdftoimage.pdftojpg.converter.R;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import app.ui.binding.FileListBinding;

import app.conversion.ConfirmDialogListener;
import app.conversion.ConversionViewModel;

import app.pageselection.PageSelectionFragmentArgs;
import app.pageselection.PageThumbAdapter;
import app.pageselection.RenameDialogClickListener;
import app.pageselection.ToolbarActionListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;


import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.Dispatchers;

import util.CoroutineUtils;

import cache.ImageCache;

import androidx.collection.LruCache;

public final class PageSelectionFragment extends Fragment implements PageThumbAdapter.SelectionCallback {
    /**
     * Zero-based indices of the selected pages; each openPdf call replaces it with a new list.
     */
    public ArrayList<Integer> selectedPages;
    public int pageCount;
    public FileListBinding binding;
    public PageThumbAdapter adapter;
    public String fileName = "";
    public String password;
    /**
     * Recreated on each openPdf call; onDestroy cancels whichever scope was assigned last.
     */
    public CoroutineScope coroutineScope;
    public ConversionViewModel viewModel;
    public String uri;

    /**
     * Called only after a successful open, so the proceed button and counter checkbox get their
     * listeners (indices 0 and 1) only once the page list is ready.
     */
    public final void setButtonListeners() {
        FileListBinding binding = this.binding;

        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        binding.proceedButton.setOnClickListener(new ToolbarActionListener(this, 0));
        binding = this.binding;
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        binding.countCheckBox.setOnClickListener(new ToolbarActionListener(this,1));
    }


    /**
     * Appends indices 0 to pageCount-1 without clearing first, e.g. pageCount 3 adds 0, 1, 2;
     * openPdf supplies a fresh list so pages are not added twice, and pageCount 0 adds nothing.
     */
    public final void fillSelectedPages() {
        int pageCount =this.pageCount;

        for(int page = 0; page < pageCount; ++page) {
            ArrayList<Integer> selectedPages = this.selectedPages;
            if(selectedPages == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selectedArray");
            }

            selectedPages.add(Integer.valueOf(page));
        }
    }

    /**
     * Prefers the provider's display name for content URIs and otherwise uses the last path
     * segment, e.g. a path /docs/report.pdf gives report.pdf; a path with no slash is returned
     * whole.
     */
    public final String getFileName(Uri uri) throws IOException {

        String result = null;
        if(Intrinsics.areEqual(uri.getScheme(), "content")) {
            Cursor c = this.requireActivity().getContentResolver().query(uri, null, null, null, null);

            if(c != null) {
                try {
                    // Only the first row is read; an empty cursor leaves result null and falls
                    // through to the path.
                    if (c.moveToFirst()) {
                        result = c.getString(c.getColumnIndex("_display_name"));
                    }
                } catch (Throwable e) {
                    // The cursor goes to closeFinally with the error before rethrowing, and with
                    // null on the normal path below.
                    CoroutineUtils.closeFinally(c, e);
                    throw e;
                }
                CoroutineUtils.closeFinally(c, null);
            }
        }

        if(result == null) {
            result = uri.getPath();


            // Throws if the URI has no path, so a URI with neither a display name nor a path fails
            // here.
            Intrinsics.checkNotNull(result);

            int cut = result.lastIndexOf('/');

            if(cut != -1) {
                result = result.substring(cut + 1);

                Intrinsics.checkNotNullExpressionValue(result, "this as java.lang.String).substring(startIndex)");
            }
        }
        return result;
    }

    public final void openPdf(String uri, String password) {
        try {
            this.password = password;

            // Assigned before anything can throw, so the scope is set once openPdf has run.
            this.coroutineScope = CoroutineUtils.createScope(Dispatchers.getIO());

            ParcelFileDescriptor descriptor = this.requireActivity().getContentResolver().openFileDescriptor(Uri.parse(uri), "r");

            try {
                PdfiumCore core = new PdfiumCore(this.requireActivity().getApplicationContext());

                PdfDocument doc;
                // The two-argument overload is used only when a password was given.
                if (password == null) {
                    doc = core.newDocument(descriptor);
                } else {
                    doc = core.newDocument(descriptor, password);
                }

                int count;
                count = core.getPageCount(doc);
                this.pageCount = count;
                // A new list is needed because fillSelectedPages only appends; afterwards every
                // page is selected, so onSelectionChanged shows n/n and checks the box.
                this.selectedPages = new ArrayList();
                this.fillSelectedPages();
                this.onSelectionChanged();
                Uri parsedUri = Uri.parse(uri);
                Intrinsics.checkNotNullExpressionValue(parsedUri, "parse(uri)");
                String name = this.fileName = this.getFileName(parsedUri);
                int pageCount = this.pageCount;
                ArrayList<Integer> selectedPages = this.selectedPages;
                if (selectedPages == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedArray");
                }
                this.adapter = new PageThumbAdapter(this, uri, pageCount, name, selectedPages, password);
                FileListBinding binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.recyclerView.setAdapter(this.adapter);
                // The document is closed once the count is known; the adapter receives the uri and
                // password rather than the open document.
                core.closeDocument(doc);
                this.setButtonListeners();
            } catch (IOException e) {
                descriptor.close();
                if (password != null) {
                    this.showPasswordDialog(uri, false);
                } else {
                    this.showPasswordDialog(uri, true);
                }
            } catch (Exception e) {
                Toast.makeText(this.requireActivity(), "unable to open this file", Toast.LENGTH_SHORT).show();
                this.requireActivity().onBackPressed();
            }
        } catch (FileNotFoundException e) {
            Toast.makeText(this.requireActivity(), "unable to open this file", Toast.LENGTH_SHORT).show();
            this.requireActivity().onBackPressed();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    /**
     * The dialog is not cancelable, so back presses and outside taps do not close it and the user
     * must pick Continue or Cancel.
     */
    public final void showPasswordDialog(String uri, boolean firstRun) {
        EditText pwdInput = new EditText(this.requireActivity());
        pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (!firstRun) {
            pwdInput.setError("Wrong password");
        }

        (new AlertDialog.Builder(this.requireActivity(), 0))
                .setView(pwdInput)
                .setTitle("Password")
                .setCancelable(false)
                .setPositiveButton("Continue", new RenameDialogClickListener(pwdInput, this, uri))
                .setNegativeButton("Cancel", new ConfirmDialogListener(this))
                .show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_page_selection, null, false, null);

        // Uses the activity scope, so this is the same ConversionViewModel instance other
        // fragments of the activity obtain.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this.requireActivity());
        this.viewModel = viewModelProvider.get(ConversionViewModel.class);

        Intrinsics.checkNotNullExpressionValue(this.viewModel, "ViewModelProvider(requir\u2026ainViewModel::class.java)");
        Bundle bundle = this.requireArguments();
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(PageSelectionFragmentArgs.class.getClassLoader());
        // A missing key and a null value both stop with IllegalArgumentException before any file
        // is opened.
        if (!bundle.containsKey("uri")) {
            throw new IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue");
        }

        String uri = bundle.getString("uri");
        if (uri == null) {
            throw new IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.");
        }

        PageSelectionFragmentArgs args = new PageSelectionFragmentArgs(uri);
        this.uri = args.uri;
        String passWord = null;
        uri = this.uri;
        if(uri == null) {

            Intrinsics.throwUninitializedPropertyAccessException("uri");
        }
        // binding is already inflated here, which openPdf needs for the adapter and for
        // onSelectionChanged; the first attempt always passes a null password.
        this.openPdf(uri, passWord);
        ViewDataBinding binding = this.binding;

        if(binding == null) {

            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        View root = binding.getRoot();

        Intrinsics.checkNotNullExpressionValue(root, "binding.root");

        return root;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


        CoroutineScope coroutineScope = this.coroutineScope;

        // Throws if openPdf never ran, since the scope is only assigned there.
        if(coroutineScope == null) {

            Intrinsics.throwUninitializedPropertyAccessException("coroutineScope");
        }

        CoroutineUtils.cancelScope(coroutineScope, null, 1);
        try {
            ImageCache.ImageCacheMemory memoryCache;
            LruCache<String, Bitmap> cacheBitmap;

            // Creates the shared cache instance if none exists yet, then works on that instance.
            if (ImageCache.instance == null) {

                ImageCache.instance = new ImageCache(null);

            }

            ImageCache cache = ImageCache.instance;

            if(cache!=null) {

                memoryCache = cache.memoryCache;


                if (memoryCache != null) {
                    cacheBitmap = memoryCache.lruCache;
                    if (cacheBitmap != null) {
                        int cacheSize = -1;
                        // trimToSize evicts entries until the total size is at most the limit; no
                        // size is at most -1, so every cached bitmap is removed.
                        cacheBitmap.trimToSize(cacheSize);
                    }

                }
            }

        } catch (Exception e) {

            // clearing the thumbnail cache is best effort

        }

    }

    @Override
    public void onSelectionChanged() {
        // Example: 2 of 5 pages selected gives "2/5 Selected", an unchecked box and a visible
        // proceed button; 0 selected hides the button with GONE, and 5 of 5 checks the box.
        int count = this.selectedPages.size();
        FileListBinding binding = this.binding;
        CheckBox countCheckBox;
        if(binding == null) {

            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        countCheckBox = binding.countCheckBox;
        countCheckBox.setVisibility( View.INVISIBLE);
        countCheckBox.setText( count+"/" + pageCount + " Selected");
        countCheckBox.setVisibility( View.VISIBLE);
        countCheckBox.setChecked( (count >= pageCount));

        binding = this.binding;
        if(binding == null) {

            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.proceedButton.setVisibility( (count == 0) ? View.GONE : View.VISIBLE);

    }

    // throws the given throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
