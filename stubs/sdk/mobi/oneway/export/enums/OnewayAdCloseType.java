// Stand-in for the Oneway ad SDK (mobi.oneway.export, not rebuilt here): how a video ended.
package mobi.oneway.export.enums;

public enum OnewayAdCloseType {
    COMPLETED, SKIPPED
}
