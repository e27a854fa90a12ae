/*
 * Robolectric test of the comment operation bar: it builds three named Operation entries and hands
 * the same list to the bar twice.
 */
package com.qualerel.lib.serv.module.comment.view;

import static org.junit.Assert.assertEquals;

import com.qualerel.lib.serv.module.comment.entity.obj.Operation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommentOperationTest {

    /** The bar shows the operations of its last setting, each once, with a line between two. */
    @Test
    public void settingTheOperationsAgainShowsThemOnce() {
        CommentOperation bar = new CommentOperation(RuntimeEnvironment.getApplication());
        ArrayList<Operation> operations = new ArrayList<>();
        for (String name : new String[]{"赞", "回复", "分享"}) {
            Operation operation = new Operation();
            operation.operationName = name;
            operations.add(operation);
        }
        bar.setOperationData(operations);
        // The second call with the same list must replace what the first one built, not add to it.
        bar.setOperationData(operations);
        // Three operations plus two lines between them make five children; a second set added
        // after the first would give more.
        assertEquals(5, bar.getChildCount());
    }
}
