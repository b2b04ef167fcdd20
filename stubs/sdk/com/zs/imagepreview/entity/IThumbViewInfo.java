// Stand-in for the image-preview library (com.zs.imagepreview): one picture handed to the preview.
package com.zs.imagepreview.entity;

public interface IThumbViewInfo {
    String getUrl();
}
