// Stand-in for Bugsnag Android (com.bugsnag.android.Severity): how serious a reported error is.
package com.bugsnag.android;

public enum Severity {
    ERROR, WARNING, INFO
}
