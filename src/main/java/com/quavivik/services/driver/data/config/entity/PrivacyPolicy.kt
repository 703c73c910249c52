/*
 * Models a privacy policy as a tree: a title with Content items, each holding SubContent items,
 * each holding ChildContent leaves. Gson fills the tree from the serialized keys, and every level
 * is also Parcelable. Each writeToParcel writes its strings, then a presence flag, the list size
 * and the children in turn. Each private constructor reads the same sequence and rebuilds the list
 * through the child's CREATOR. TableContent has the same two-string shape as ChildContent, but no
 * other class here holds one.
 */
package com.quavivik.services.driver.data.config.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PrivacyPolicy(
    @SerializedName("title")
    val title: String,
    @SerializedName("content_list")
    val contents: List<Content>?
) : Parcelable {

    /**
     * List(size) calls its initializer once per index in order, so items return in written order.
     * Flag 0 gives null and skips the size. Flag 1 with size 0 gives an empty list, so null and
     * empty stay distinct.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { Content.CREATOR.createFromParcel(parcel) }
    )

    /**
     * Writes title, presence flag, size, then each Content in turn, matching the read order in the
     * private constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // A presence flag and the size precede the list items
        if (contents == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contents.size)
            for (content in contents) {
                content.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrivacyPolicy> {
        override fun createFromParcel(parcel: Parcel): PrivacyPolicy {
            return PrivacyPolicy(parcel)
        }

        override fun newArray(size: Int): Array<PrivacyPolicy?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * One section of the policy, with the same flag, size and children layout as the parent, one
     * level down.
     */
    @Keep
    data class Content(
        @SerializedName("type")
        val type: String,
        @SerializedName("content")
        val content: String,
        @SerializedName("sub_content_list")
        val subContents: List<SubContent>?
    ) : Parcelable {

        /**
         * Reads type and content, then the optional SubContent list, mirroring writeToParcel
         * below.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { SubContent.CREATOR.createFromParcel(parcel) }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeString(content)
            if (subContents == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(subContents.size)
                for (subContent in subContents) {
                    subContent.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel): Content {
                return Content(parcel)
            }

            override fun newArray(size: Int): Array<Content?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A nested item under Content that repeats the same layout for its ChildContent list.
     */
    @Keep
    data class SubContent(
        @SerializedName("type")
        val type: String,
        @SerializedName("content")
        val content: String,
        @SerializedName("child_content_list")
        val childContents: List<ChildContent>?
    ) : Parcelable {

        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { ChildContent.CREATOR.createFromParcel(parcel) }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeString(content)
            if (childContents == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(childContents.size)
                for (childContent in childContents) {
                    childContent.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SubContent> {
            override fun createFromParcel(parcel: Parcel): SubContent {
                return SubContent(parcel)
            }

            override fun newArray(size: Int): Array<SubContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Leaf of the tree, so it writes only its two strings with no flag or size.
     */
    @Keep
    data class ChildContent(
        @SerializedName("type")
        val type: String,
        @SerializedName("content")
        val content: String
    ) : Parcelable {

        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeString(content)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ChildContent> {
            override fun createFromParcel(parcel: Parcel): ChildContent {
                return ChildContent(parcel)
            }

            override fun newArray(size: Int): Array<ChildContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds the left and right cell text of a table row, written and read as two strings in that
     * order.
     */
    @Keep
    data class TableContent(
        @SerializedName("left_content")
        val leftContent: String,
        @SerializedName("right_content")
        val rightContent: String
    ) : Parcelable {

        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(leftContent)
            parcel.writeString(rightContent)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TableContent> {
            override fun createFromParcel(parcel: Parcel): TableContent {
                return TableContent(parcel)
            }

            override fun newArray(size: Int): Array<TableContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
