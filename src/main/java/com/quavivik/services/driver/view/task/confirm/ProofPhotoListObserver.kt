/*
 * Passes each emitted list of proof photo files to the fragment's bindProofPhotos.
 */
package com.quavivik.services.driver.view.task.confirm

import java.io.File

private class ProofPhotoListObserver(private val fragment: TaskFinishFragment) : (List<File>) -> Unit {
    override fun invoke(p1: List<File>) {
        fragment.bindProofPhotos(p1)
    }
}
