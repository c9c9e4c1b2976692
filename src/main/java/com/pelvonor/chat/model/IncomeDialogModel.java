/*
 * Wraps the income popup data in a nested DataModel whose seven text fields are read from server
 * JSON and then passed between Android components through a Parcel. The outer class holds no
 * fields of its own. Writing and reading the Parcel walk the same seven fields in the same order,
 * which is what lets CREATOR rebuild an equal object on the other side.
 */
package com.pelvonor.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Income popup pushed by the server: its type ("first_income", "withdraw", ...), texts and the
 * button's action. The DataModel is handed to the dialog through a Bundle, so it is Parcelable.
 */
public class IncomeDialogModel implements Serializable {
    public static class DataModel implements Parcelable {
        private String type;
        private String title;
        private String content;
        private String income_text;
        private String unit_text;
        private String button_text;
        private String button_action;

        /**
         * Leaves every field null until the setters fill them.
         */
        public DataModel() {
        }

        /**
         * Arguments follow the same order as the Parcel layout, which keeps the two easy to check
         * against each other.
         */
        public DataModel(String type, String title, String content, String income_text, String unit_text,
                         String button_text, String button_action) {
            this.type = type;
            this.title = title;
            this.content = content;
            this.income_text = income_text;
            this.unit_text = unit_text;
            this.button_text = button_text;
            this.button_action = button_action;
        }

        /**
         * Reads the fields by position: Parcel strings carry no names, so this order (type, title,
         * content, income_text, unit_text, button_text, button_action) must match writeToParcel
         * exactly, or values land in the wrong fields; for example, title would receive the type.
         */
        protected DataModel(Parcel in) {
            type = in.readString();
            title = in.readString();
            content = in.readString();
            income_text = in.readString();
            unit_text = in.readString();
            button_text = in.readString();
            button_action = in.readString();
        }

        /**
         * Android requires this static CREATOR on a Parcelable to rebuild instances and typed
         * arrays from a Parcel.
         */
        public static final Creator<DataModel> CREATOR = new Creator<DataModel>() {
            @Override
            public DataModel createFromParcel(Parcel in) {
                return new DataModel(in);
            }

            @Override
            public DataModel[] newArray(int size) {
                return new DataModel[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero because the object holds only strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(income_text);
            dest.writeString(unit_text);
            dest.writeString(button_text);
            dest.writeString(button_action);
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIncome_text() {
            return income_text;
        }

        public void setIncome_text(String income_text) {
            this.income_text = income_text;
        }

        public String getUnit_text() {
            return unit_text;
        }

        public void setUnit_text(String unit_text) {
            this.unit_text = unit_text;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public String getButton_action() {
            return button_action;
        }

        public void setButton_action(String button_action) {
            this.button_action = button_action;
        }
    }
}
