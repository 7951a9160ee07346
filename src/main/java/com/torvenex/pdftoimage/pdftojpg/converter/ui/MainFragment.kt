/*
 * Hosts the start screen. onCreateView inflates the layout, wires six buttons to
 * MainFragmentClickListener, each told apart by an index from 0 to 5, and observes the activity's
 * proState with ProStateObserver. A file chosen in the picker comes back in onActivityResult under
 * filePickRequestCode and is handed to the conversion screen as a URI string through navigation.
 * Permission results under request code 987 replay the click stored in pendingView, so an action
 * that needed a permission resumes once it is granted.
 */
package com.torvenex.pdftoimage.pdftojpg.converter.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.findNavController
import billing.ProStateObserver
import com.torvenex.pdftoimage.pdftojpg.converter.MainActivity
import com.torvenex.pdftoimage.pdftojpg.converter.R
import conversion.ConversionDirections
import app.conversion.ConversionViewModel
import conversion.MainFragmentClickListener
import app.ui.binding.MainFragmentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainFragment : Fragment() {
    /**
     * onActivityResult handles only results that carry this request code and ignores all others.
     */
    val filePickRequestCode = 2
    private val logTag = "MainFragment"
    lateinit var binding: MainFragmentBinding
    // Clicked again once the requested permission is granted
    var pendingView: View? = null
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the license menu item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated with a null parent and attachToRoot false, because the container
        // attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, null, false)
        val viewmodel = ViewModelProvider(requireActivity()).get(ConversionViewModel::class.java)

        // The second argument picks the action inside MainFragmentClickListener, so these indices
        // must stay in step with it.
        binding.selectPdfButton.setOnClickListener(MainFragmentClickListener(this, 0))
        binding.convertedFilesButton.setOnClickListener(MainFragmentClickListener(this, 1))
        binding.removeAdsButton.setOnClickListener(MainFragmentClickListener(this, 2))
        binding.rateButton.setOnClickListener(MainFragmentClickListener(this, 3))
        binding.shareButton.setOnClickListener(MainFragmentClickListener(this, 4))
        binding.privacyButton.setOnClickListener(MainFragmentClickListener(this, 5))

        // If the host is not MainActivity, the cast throws, the exception is swallowed and
        // pro-state changes are not observed. Using viewLifecycleOwner ties the observer to this
        // view, so it stops when the view is destroyed.
        try {
            (requireActivity() as MainActivity).proState.observe(
                viewLifecycleOwner,
                ProStateObserver(this)
            )
        } catch (e: ClassCastException) {
        }
        return binding.root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 987) {
            // Only the first grant result is checked. On denial pendingView is kept and nothing is
            // clicked.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pendingView?.performClick()
                // Cleared so a later grant does not click the same view a second time.
                pendingView = null
            }
        }
    }

    override fun onResume() {
        (activity as AppCompatActivity?)?.supportActionBar?.let {
            it.title = getString(R.string.app_name)
            it.setDisplayHomeAsUpEnabled(false)
        }
        super.onResume()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main_fragment, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.nav_main_license -> {
                binding.root.findNavController().navigate(ActionOnlyNavDirections(R.id.action_mainFragment_to_licenseFragment))
                // The item is handled here, yet false is returned, so the menu event is reported
                // as not consumed.
                return false
            }
            else -> {
                return false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == filePickRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d(logTag, "uri is: " + data?.data)
                // A RESULT_OK without a data URI shows a toast, while a cancelled picker does
                // nothing at all.
                if (data?.data != null) {
                    // The picked URI is passed as a string argument to the conversion destination.
                    binding.root.findNavController().navigate(ConversionDirections(data.data!!.toString()))
                } else {
                    Toast.makeText(binding.root.context, "problem in reading file", Toast.LENGTH_SHORT).show()
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
        CoroutineScope(Dispatchers.Main).launch {
            delay(300L)
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
