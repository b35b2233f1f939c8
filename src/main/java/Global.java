/*
 * Builds one Guice injector when the Play global settings object is created and hands Play each
 * controller from it, so constructors marked @Inject, like the admin controller's, receive the
 * implementations bound here. Each binding maps a retriever or service interface to its
 * implementation class, and the injector then resolves those classes' own dependencies the same
 * way.
 */
import com.atlassian.addon.connect.hercules.jira.IssueRetriever;
import com.atlassian.addon.connect.hercules.jira.IssueRetrieverImpl;
import com.atlassian.addon.connect.hercules.jira.ProjectRetriever;
import com.atlassian.addon.connect.hercules.jira.ProjectRetrieverImpl;
import com.atlassian.addon.connect.hercules.service.*;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;

import play.GlobalSettings;

/**
 * Builds the injector that creates the controllers, their actions and the services.
 */
public class Global extends GlobalSettings
{
    private final Injector injector = Guice.createInjector(new AbstractModule()
    {
        @Override
        protected void configure()
        {
            // Every interface a controller or service asks for needs a binding here, or the
            // injector fails when it builds that class.
            bind(IssueRetriever.class).to(IssueRetrieverImpl.class);
            bind(ProjectRetriever.class).to(ProjectRetrieverImpl.class);
            bind(PermissionService.class).to(PermissionServiceImpl.class);
            bind(UserService.class).to(UserServiceImpl.class);
            bind(HerculesScanService.class).to(HerculesScanServiceImpl.class);
            bind(HerculesReportService.class).to(HerculesReportServiceImpl.class);
            bind(HerculesPatternService.class).to(HerculesPatternServiceImpl.class);
            bind(HerculesAdminService.class).to(HerculesAdminServiceImpl.class);
            bind(HerculesCommentService.class).to(HerculesCommentServiceImpl.class);
            bind(HerculesConfigService.class).to(HerculesConfigServiceImpl.class);
        }
    });

    @Override
    public <A> A getControllerInstance(Class<A> controllerClass) throws Exception
    {
        // Play asks for a controller instance through this method on each request it routes, so
        // controllers are built by the injector instead of by their no-argument constructors.
        return injector.getInstance(controllerClass);
    }
}
