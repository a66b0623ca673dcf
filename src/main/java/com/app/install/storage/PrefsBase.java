/*
 * Empty base type that `SharedPrefsStore` extends.
 */
package com.app.install.storage;

public abstract class PrefsBase {
}
