package publishevent;

import com.transsion.publish.api.GroupBean;

/** The group chosen for a post (null: none); type tells what changed, count the photos left. */
public class GroupSelectEvent {
  private int type;
  private int sourceType;
  private int count;
  private GroupBean group;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getSourceType() {
    return sourceType;
  }

  public void setSourceType(int sourceType) {
    this.sourceType = sourceType;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public GroupBean getGroup() {
    return group;
  }

  public void setGroup(GroupBean group) {
    this.group = group;
  }
}
