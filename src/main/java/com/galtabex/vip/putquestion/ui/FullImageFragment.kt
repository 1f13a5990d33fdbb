/*
 * Shows one image full screen as a page of the gallery pager. newInstance stores the path or URL
 * and the source flag in the fragment arguments. onCreateView inflates the layout and binds the
 * image view and its placeholder. onViewCreated reads the arguments back and loads the image with
 * Glide: a local path loads as a File, and a remote string loads with a listener that hides the
 * placeholder once the image is ready. Tapping the image finishes the host activity.
 */
package com.galtabex.vip.putquestion.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galtabex.vip.R
import java.io.File

class FullImageFragment: Fragment() {

    private lateinit var imageView: ImageView
    private lateinit var imagePlace: ImageView
    companion object {
        const val IMAGE_KEY = "image_key"
        fun newInstance(image: String, fromSD: Boolean): FullImageFragment {
            val fragment = FullImageFragment()
            val bundle = Bundle()
            bundle.putString(IMAGE_KEY,image)
            // This uses the same "from_sd" key as the activity extra, but onViewCreated reads it
            // from the fragment arguments.
            bundle.putBoolean("from_sd",fromSD)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater?.inflate(R.layout.full_image_fragment, container ,false)
        view?.run {
            imageView = view.findViewById(R.id.image_view)
            imagePlace = view.findViewById(R.id.image_placeholder)
        }
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val image = arguments.getString(IMAGE_KEY)
        val fromSd =  arguments.getBoolean("from_sd")
        if (fromSd) {
            // The path is wrapped in File so Glide reads it from disk; the placeholder is not
            // hidden on this branch.
            Glide.with(context).load(File(image)).into(imageView)
        } else {
            Glide.with(context)
                    .load(image)
                    .listener(object : RequestListener<String, GlideDrawable>{
                        // Returning false lets Glide handle the failure itself, so the placeholder
                        // stays visible.
                        override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
                            return false
                        }

                        // Returning false still lets Glide put the drawable into imageView after
                        // the placeholder is hidden.
                        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                            imagePlace.visibility = View.GONE
                            return false
                        }
                    })
                    .into(imageView)
        }

        // A tap closes the whole gallery activity, not just this page.
        imageView.setOnClickListener {
            activity.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
