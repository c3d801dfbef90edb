/*
 * Contract for a doubly linked node that exposes both read and write access to its previous and
 * next neighbours.
 */
package com.prilavio.callrecord.support;

public interface LinkedNodeLink
{
    void setPrevious(LinkedNodeLink previous);

    LinkedNodeLink getPrevious();

    void setNext(LinkedNodeLink next);

    LinkedNodeLink getNext();
}
