/*
 * A tree node with a key and value from NodeBase, a fixed level, a parent and left and right
 * children, plus previous and next links through LinkedNodeLink.
 */
package com.prilavio.callrecord.support;

import java.util.Objects;

public final class LinkedNode extends NodeBase implements LinkedNodeLink {

  public LinkedNodeLink next;
  public LinkedNodeLink previous;
  public final int level;
  public LinkedNode rightChild;
  public LinkedNode parentNode;
  public LinkedNode leftChild;

  public LinkedNode(Object key, Object value,int level,LinkedNode parentNode) {
    super(key,value);
    this.level = level;
    this.parentNode = parentNode;

  }

   /**
    * True only when both the level and the key match; keys are compared with
    * ObjectCompare.areEqual.
    */
   public final boolean matchesLevel( int level, Object key) {
    return this.level == level && ObjectCompare.areEqual(this.key, key);
  }

  @Override
  public final void setPrevious(LinkedNodeLink previous) {
    this.previous = previous;
  }

  @Override
  public final LinkedNodeLink getPrevious() {
    // Throws NullPointerException when no previous link is set, even though the setters accept
    // null.
    LinkedNodeLink previous = this.previous;
    Objects.requireNonNull(previous);
    return previous;
  }


  @Override
  public final void setNext(LinkedNodeLink next) {
    this.next = next;
  }

  public final LinkedNodeLink getNext() {
    LinkedNodeLink next = this.next;
    Objects.requireNonNull(next);
    return next;
  }


  }
