/*
 * native-lib: the native library AccessCredentialsDoorAccessPlusFragment loads when its class is
 * first used. The app's Java code declares no native method, so the library exports nothing.
 * Built as libnative-lib.so for the host JVM and found through java.library.path.
 */
