package com.quavivik.services.driver.view.nordatec

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.NordaTecListBinding

/**
 * The pickup-request list that the home screen's NordaTec button opens. Only its screen is here:
 * nothing in the code loads or hands it the requests.
 */
class NordaTecListActivity : AppCompatActivity() {

    private lateinit var binding: NordaTecListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NordaTecListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
