/*
 * Lists a case's other work items as links that reload the task page for each item. render writes
 * two single-cell tables. renderNormalTasks fills the first with the control's regular work items,
 * and renderEventTasks fills the second with its event work items. Both helpers read the current
 * case from the session's PageCache and skip the work item now open. Each prints its localized
 * heading once, just before its first link, and builds every link from the case id and work item
 * id.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.render.model.CaseInfo;
import PriroVan.bpm.render.model.WorkitemInfo;
import PriroVan.bpm.render.model.controls.TaskList;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;

/**
 * This class is the HTML implementation for the {@link TaskList}
 * 
 * 
 */
public class HTMLTaskList extends HTMLControl {

    public HTMLTaskList(TaskList taskList) {
        super(taskList);
    }

    @Override
    public void render(RenderContext context) {
        try {
            PriroVanServletContext servcontext = (PriroVanServletContext) context;
            // Both helpers get the response writer themselves and print between the tags written
            // here, so the order of these calls sets the layout.
            PrintWriter out = servcontext.getResponse().getWriter();

            out.println("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\">");
            out.println("<tr><td>");
			
            this.renderNormalTasks(context);
			
            out.println("</td></tr>");
            out.println("</table>");
            out.println("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\">");
            out.println("<tr><td>");
                        
            this.renderEventTasks(context);
                        
            out.println("</td></tr>");
            out.println("</table>");

        } catch (IOException e) {
            throw new PriroVanRuntimeException(e);
        }

    }

    private void renderNormalTasks(RenderContext context) {
        try {
            PriroVanServletContext servcontext = (PriroVanServletContext) context;
            PrintWriter out = servcontext.getResponse().getWriter();
            
            // The session must hold a PageCache under pagecache whose case info describes the case
            // being shown.
            PageCache pageCache = (PageCache) servcontext.getRequest().getSession().getAttribute("pagecache");
            CaseInfo caseInfo = pageCache.getCaseInfo();

            TaskList taskList = (TaskList) this.getControl();
            boolean headerPrinted = false;
            Collection<WorkitemInfo> workitems = taskList.getWorkItems();
            // A null current id becomes 0, so the filter below keeps every item unless one has id
            // 0.
            int currentIdWorkItem = 0;
            if (caseInfo.getIdWorkItem() != null)
                currentIdWorkItem = caseInfo.getIdWorkItem();

            for (WorkitemInfo workInfo : workitems) {
                // With current id 7, items 5, 7 and 9 produce links only for 5 and 9.
                if (workInfo.getIdWorkitem() != currentIdWorkItem) {
                    // The break comes before the heading, so the first link also starts on a new
                    // line.
                    out.print("<br />");

                    // The UpperActivities heading is printed once and is left out entirely when
                    // the list is empty or every item is skipped.
                    if (!headerPrinted) {
                        out.println("<b>" + CResourceManager.get_RM().GetString("UpperActivities") + "</b><BR>");
                        headerPrinted = true;
                    }

                    // The link reopens loadtask for this case with the listed work item's id.
                    out.print("&nbsp;&nbsp;<a href=\"../../app/listadetalle/Controller.do?");
                    out.print("h_action=loadtask");
                    out.print("&h_idCase=" + caseInfo.getIdCase());
                    out.print("&h_idWorkitem=" + workInfo.getIdWorkitem());
                    out.println("\">" + workInfo.getTask().getDisplayName()+ "</a>");
                }
            }
        } catch (IOException e) {
            throw new PriroVanRuntimeException(e);
        }
    }

    private void renderEventTasks(RenderContext context) {
        try {
            PriroVanServletContext servcontext = (PriroVanServletContext) context;
            PrintWriter out = servcontext.getResponse().getWriter();
            
            PageCache pageCache = (PageCache) servcontext.getRequest().getSession().getAttribute("pagecache");
            CaseInfo caseInfo = pageCache.getCaseInfo();
            
            TaskList taskList = (TaskList) this.getControl();
            boolean headerPrinted = false;
            Collection<WorkitemInfo> workitems = taskList.getWorkItemsEvents();
            for (WorkitemInfo workInfo : workitems) {
            	
                // Here a null current id skips nothing. intValue is called only after the null
                // check, so unboxing cannot throw.
                if (caseInfo.getIdWorkItem() != null && workInfo.getIdWorkitem() == caseInfo.getIdWorkItem().intValue()){
                    continue;
                }
                out.print("<br />");

                // The UpperEvents heading comes only with the first link, so an empty or fully
                // skipped list prints nothing.
                if (!headerPrinted) {
                	out.println("<b>" + CResourceManager.get_RM().GetString("UpperEvents") + "</b><BR>");
                	headerPrinted = true;
                }
                out.print("&nbsp;&nbsp;<a href=\"../../app/listadetalle/Controller.do?");
                out.print("h_action=loadtask");
                out.print("&h_idCase=" + caseInfo.getIdCase());
                out.print("&h_idWorkitem=" + workInfo.getIdWorkitem());
                out.println("\">" + workInfo.getTask().getDisplayName()+ "</a>");
            }
        } catch (IOException e) {
            throw new PriroVanRuntimeException(e);
        }
    }
}
