// Stand-in for the Oneway ad SDK (mobi.oneway.export, not rebuilt here): why an ad could not be had.
package mobi.oneway.export.enums;

public enum OnewaySdkError {
    NOT_CONFIGURED
}
