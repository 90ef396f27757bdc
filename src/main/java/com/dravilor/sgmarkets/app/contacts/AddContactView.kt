/*
 * A clickable card that gives ripple feedback and takes its icon, text and description from XML
 * attributes. The constructor inflates view_add_contact into this card, applies 12dp corners and
 * 1dp elevation, and sets the theme's selectableItemBackground as the foreground. It then fills
 * the child views from the styled attributes.
 */
package com.dravilor.sgmarkets.app.contacts

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.utils.dpToPx

class AddContactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs) {
    init {
        FrameLayout.inflate(context, R.layout.view_add_contact, this)
        setRadius(12f.dpToPx(context))
        setElevation(1f.dpToPx(context))
        isClickable = true

        // With resolveRefs set to true, value.resourceId holds the drawable resource the attribute
        // points to.
        val value = TypedValue()
        getContext().theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        foreground = ContextCompat.getDrawable(context, value.resourceId)

        val iconView = findViewById<ImageView>(R.id.icon)
        val textView = findViewById<TextView>(R.id.text)
        val descriptionView = findViewById<TextView>(R.id.title)

        // Indices within R.styleable.AddContactView: icon, text, description
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddContactView)
        iconView.setImageDrawable(typedArray.getDrawable(R.styleable.AddContactView_icon))
        textView.text = typedArray.getString(R.styleable.AddContactView_text)
        // The description attribute is shown in the view with id title.
        descriptionView.text = typedArray.getString(R.styleable.AddContactView_description)
        // Recycle only after all three reads, since the array must not be used afterwards.
        typedArray.recycle()
    }
}
