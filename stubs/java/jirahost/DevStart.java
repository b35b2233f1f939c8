// Stand-in for the issue-tracker host: starts the host stand-in and the Play service in one JVM (development only).
package jirahost;

import java.io.File;

public class DevStart {
    public static void main(String[] args) throws Exception {
        String projectDir = args.length > 0 ? args[0] : ".";
        JiraHost.start(Integer.getInteger("jirahost.port", 2990), System.getProperty("jirahost.context", "/jira"),
                new File(projectDir, "stubs/jirahost/data.json"));
        play.core.server.NettyServer.main(new String[] {projectDir});
    }
}
