package com.transsion.publish.api;

/** A photo of a post: its local path, or (add set) the grid's add tile, which has none. */
public class PhotoEntity {
  private boolean add;
  private String localPath;

  public boolean isAdd() {
    return add;
  }

  public void setAdd(boolean add) {
    this.add = add;
  }

  public String getLocalPath() {
    return localPath;
  }

  public void setLocalPath(String localPath) {
    this.localPath = localPath;
  }
}
