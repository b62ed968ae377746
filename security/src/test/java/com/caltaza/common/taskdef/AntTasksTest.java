/*
 * Runs SimpleTask and the Perforce tasks inside an Ant Project built by project(), whose listener
 * records messages at info priority or above into logged. The Perforce tasks call a p4 command
 * that keeps its data in the folder named by the P4STUB_DIR environment variable. The tests
 * therefore inspect files there: a client spec that is written and then deleted, and a changelist
 * file that is removed.
 */
package com.caltaza.common.taskdef;

import static org.junit.jupiter.api.Assertions.*;

import com.caltaza.common.taskdef.perforce.P4CreateClient;
import com.caltaza.common.taskdef.perforce.P4RemoveChange;
import com.caltaza.common.taskdef.perforce.P4RemoveClient;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.BuildListener;
import org.apache.tools.ant.Project;
import org.junit.jupiter.api.Test;

/**
 * The tasks in an Ant Project; the Perforce ones run the p4 stand-in (stubs/p4), which keeps its
 * folder in $P4STUB_DIR.
 */
class AntTasksTest {
    /**
     * This is an instance field, and JUnit creates a fresh test instance for each test, so each
     * test starts with an empty list.
     */
    final List<String> logged = new ArrayList<>();

    Project project() {
        Project project = new Project();
        project.init();
        project.addBuildListener(new BuildListener() {
            public void messageLogged(BuildEvent event) {
                // Ant priorities run from MSG_ERR (0) to MSG_DEBUG (4), so this keeps errors,
                // warnings and info and drops verbose and debug messages.
                if (event.getPriority() <= Project.MSG_INFO) {
                    logged.add(event.getMessage());
                }
            }
            public void buildStarted(BuildEvent event) {
            }
            public void buildFinished(BuildEvent event) {
            }
            public void targetStarted(BuildEvent event) {
            }
            public void targetFinished(BuildEvent event) {
            }
            public void taskStarted(BuildEvent event) {
            }
            public void taskFinished(BuildEvent event) {
            }
        });
        return project;
    }

    @Test
    void simpleTaskLogsNumberedLines() {
        // Made through KeyTasksTest.task, so the task is bound to the project and initialised as a
        // taskdef would do it.
        SimpleTask task = (SimpleTask) KeyTasksTest.task(project(), "simple", SimpleTask.class);
        task.setMessage("hi");
        task.setMessage_count(2);
        task.execute();
        // A message_count of 2 gives two lines, numbered from 0.
        assertEquals(List.of("0 SimpleTask Message: hi", "1 SimpleTask Message: hi"), logged);

        logged.clear();
        // With show_message off, nothing is logged even though the count is still 2.
        task.setShow_message(false);
        task.execute();
        assertEquals(List.of(), logged);
    }

    @Test
    void clientIsCreatedThenRemoved() throws Exception {
        Path clients = Paths.get(System.getenv("P4STUB_DIR"), "clients");
        Project project = project();
        P4CreateClient create = (P4CreateClient) KeyTasksTest.task(project, "p4createclient", P4CreateClient.class);
        create.setClient("antclient");
        create.setView("//depot/main/ant/...");
        create.execute();
        // The client spec is a file named after the client under clients. Its View line maps the
        // depot path onto //antclient/...
        String spec = Files.readString(clients.resolve("antclient"));
        assertTrue(spec.contains("Client: antclient"));
        assertTrue(spec.contains("\t//depot/main/ant/... //antclient/..."));

        P4RemoveClient remove = (P4RemoveClient) KeyTasksTest.task(project, "p4removeclient", P4RemoveClient.class);
        remove.setClient("antclient");
        remove.execute();
        assertFalse(Files.exists(clients.resolve("antclient")));
        // A fresh task instance makes the second removal, and deleting a client that no longer
        // exists must fail the build.
        P4RemoveClient again = (P4RemoveClient) KeyTasksTest.task(project, "p4removeclient", P4RemoveClient.class);
        again.setClient("antclient");
        assertThrows(BuildException.class, again::execute);
    }

    @Test
    void changelistIsRemoved() throws Exception {
        Path changes = Files.createDirectories(Paths.get(System.getenv("P4STUB_DIR"), "changes"));
        // The changelist is seeded directly as a file, so no create step is needed.
        Files.writeString(changes.resolve("77"), "Change: 77\n");
        P4RemoveChange remove = (P4RemoveChange) KeyTasksTest.task(project(), "p4removechange", P4RemoveChange.class);
        remove.setChange("77");
        remove.execute();
        assertFalse(Files.exists(changes.resolve("77")));
        // The p4 output reaches Ant's log with an info: prefix. The list is passed as the failure
        // message so a mismatch shows what was logged.
        assertTrue(logged.contains("info: Change 77 deleted."), logged.toString());
    }
}
