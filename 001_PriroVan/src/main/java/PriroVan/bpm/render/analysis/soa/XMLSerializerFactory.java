/*
 * Turns workflow definition, runtime and analysis value objects into XML strings using XStream.
 * Each method builds its own XStream, names the wrapper class and its item class as elements, maps
 * scalar fields to capitalized attributes, and then calls toXML. Five methods also register a
 * DateConverter before serializing. Every result goes through removeInvalidChars before it is
 * returned. The class has no fields and each XStream is a local variable, so calls share no state
 * and can run in any order.
 */
package PriroVan.bpm.render.analysis.soa;

import PriroVan.WFES.Query.vo.FunctionalAreas;
import PriroVan.WFES.Query.vo.Phases;
import PriroVan.WFES.Query.vo.Point;
import PriroVan.WFES.Query.vo.ProcDefInfo;
import PriroVan.WFES.Query.vo.ProcessInfo;
import PriroVan.WFES.Query.vo.ProcessesInfo;
import PriroVan.WFES.Query.vo.Tasks;
import PriroVan.WFES.Query.vo.TrailEntries;
import PriroVan.WFES.Query.vo.Transitions;
import PriroVan.WFES.Query.vo.User;
import PriroVan.WFES.Query.vo.WorkItems;
import PriroVan.analysis.model.vo.FrequentPaths;
import PriroVan.analysis.model.vo.TaskHistoryMeasures;
import PriroVan.analysis.model.vo.TaskOnlineMeasures;

import com.thoughtworks.xstream.XStream;

/**
 * Holds one package-private method per value-object type; the element and attribute names set here
 * are what readers of the XML depend on, so renaming a Java field means changing the matching
 * string arguments in the same method, or that field drops back to default XStream naming.
 */
public class XMLSerializerFactory {

	/**
	 * Se encarga de obtener el xmlString de la lista de fases
	 * 
	 * @param phases
	 * @return
	 */
	String getPhasesXML(Phases phases) {
		// A new XStream is created on every call, so the mappings below apply only to this one
		// serialization and cannot leak into other methods that reuse names such as "Type" or
		// "XPos".
		XStream xstream = new XStream();
		xstream.alias("CXMLPhases", Phases.class);

		// Renames the wrapper's phases field to a Phases element; without this alias the element
		// would carry the Java field name in lowercase.
		xstream.aliasField("Phases", Phases.class, "phases");

		// Each Phases.Phase written inside the wrapper becomes a CXMLPhase element; all of its
		// listed fields below are written as attributes, not child elements.
		xstream.alias("CXMLPhase", Phases.Phase.class);
		// useAttributeFor and aliasField are both keyed by the Java field name, so the pair works
		// in either order; the effect is, for example, an attribute Id="7" on CXMLPhase rather
		// than a nested <id>7</id>.
		xstream.useAttributeFor(Phases.Phase.class, "id");
		xstream.aliasField("Id", Phases.Phase.class, "id");
		xstream.useAttributeFor(Phases.Phase.class, "name");
		xstream.aliasField("Name", Phases.Phase.class, "name");
		xstream.useAttributeFor(Phases.Phase.class, "displayName");
		xstream.aliasField("DisplayName", Phases.Phase.class, "displayName");
		xstream.useAttributeFor(Phases.Phase.class, "description");
		xstream.aliasField("Description", Phases.Phase.class, "description");
		xstream.useAttributeFor(Phases.Phase.class, "helpText");
		xstream.aliasField("HelpText", Phases.Phase.class, "helpText");
		xstream.useAttributeFor(Phases.Phase.class, "idPhaseType");
		// The output attribute is named Type even though the field is idPhaseType; a reader that
		// looks for IdPhaseType will not find it.
		xstream.aliasField("Type", Phases.Phase.class, "idPhaseType");
		xstream.useAttributeFor(Phases.Phase.class, "idWorkflow");
		xstream.aliasField("WorkflowId", Phases.Phase.class, "idWorkflow");
		xstream.useAttributeFor(Phases.Phase.class, "diagramXPos");
		xstream.aliasField("XPos", Phases.Phase.class, "diagramXPos");

		// Any Phase field not listed above keeps XStream's default treatment and is written as a
		// child element named after the Java field.
		return removeInvalidChars(xstream.toXML(phases));
	}
	
	/**
	 * Se encarga de obtener el xmlString de la lista de areas funcionales
	 * 
	 * @param functionalAreas
	 * @return
	 */
	String getFunctionalAreasXML(FunctionalAreas functionalAreas) {
		// Same pattern as the phases mapping, applied to functional areas; only five item fields
		// are promoted to attributes here.
		XStream xstream = new XStream();
		xstream.alias("CXMLFunctionalAreas", FunctionalAreas.class);

		xstream.aliasField("FunctionalAreas", FunctionalAreas.class,
				"functionalAreas");

		// Only yPos is mapped among the position fields, so the output has YPos but no XPos
		// attribute for a functional area unless the class gains and maps one.
		xstream.alias("CXMLFunctionalArea", FunctionalAreas.FunctionalArea.class);
		xstream.useAttributeFor(FunctionalAreas.FunctionalArea.class, "id");
		xstream.aliasField("Id", FunctionalAreas.FunctionalArea.class,
				"id");
		xstream.useAttributeFor(FunctionalAreas.FunctionalArea.class, "name");
		xstream.aliasField("Name", FunctionalAreas.FunctionalArea.class,
				"name");
		xstream.useAttributeFor(FunctionalAreas.FunctionalArea.class, "displayName");
		xstream.aliasField("DisplayName", FunctionalAreas.FunctionalArea.class,
				"displayName");
		xstream.useAttributeFor(FunctionalAreas.FunctionalArea.class, "description");
		xstream.aliasField("Description", FunctionalAreas.FunctionalArea.class,
				"description");
		xstream.useAttributeFor(FunctionalAreas.FunctionalArea.class, "yPos");
		xstream.aliasField("YPos", FunctionalAreas.FunctionalArea.class,
				"yPos");

		return removeInvalidChars(xstream.toXML(functionalAreas));
	}
	
	/**
	 * Se encarga de obtener el xmlString de la lista de tareas
	 * 
	 * @param tasks
	 * @return
	 */
	String getTasksXML(Tasks tasks) {
		// The task mapping is the widest in the class; every promoted field must be a value
		// XStream can write as a single string, since attributes cannot hold nested structures.
		XStream xstream = new XStream();
		xstream.alias("CXMLTasks", Tasks.class);

		xstream.aliasField("Tasks", Tasks.class, "tasks");

		// Task items become CXMLTask elements; the wrapper's tasks field becomes a Tasks element.
		xstream.alias("CXMLTask", Tasks.Task.class);

		xstream.useAttributeFor(Tasks.Task.class, "id");
		xstream.aliasField("Id", Tasks.Task.class, "id");
		xstream.useAttributeFor(Tasks.Task.class, "name");
		xstream.aliasField("Name", Tasks.Task.class, "name");
		xstream.useAttributeFor(Tasks.Task.class, "displayName");
		xstream.aliasField("DisplayName", Tasks.Task.class, "displayName");
		xstream.useAttributeFor(Tasks.Task.class, "description");
		xstream.aliasField("Description", Tasks.Task.class, "description");
		xstream.useAttributeFor(Tasks.Task.class, "helpText");
		xstream.aliasField("HelpText", Tasks.Task.class, "helpText");
		xstream.useAttributeFor(Tasks.Task.class, "duration");
		xstream.aliasField("Duration", Tasks.Task.class, "duration");
		xstream.useAttributeFor(Tasks.Task.class, "allowReassign");
		xstream.aliasField("AllowReassign", Tasks.Task.class,
				"allowReassign");
		xstream.useAttributeFor(Tasks.Task.class, "workflowId");
		xstream.aliasField("WorkflowId", Tasks.Task.class, "workflowId");
		xstream.useAttributeFor(Tasks.Task.class, "formId");
		xstream.aliasField("FormId", Tasks.Task.class, "formId");
		xstream.useAttributeFor(Tasks.Task.class, "phaseId");
		xstream.aliasField("PhaseId", Tasks.Task.class, "phaseId");
		xstream.useAttributeFor(Tasks.Task.class, "type");
		// Aliases are resolved per declaring class, so Type here on Tasks.Task does not clash with
		// the Type alias that the phases method gives to Phase.idPhaseType.
		xstream.aliasField("Type", Tasks.Task.class, "type");
		xstream.useAttributeFor(Tasks.Task.class, "functionalAreaId");
		xstream.aliasField("FunctionalAreaId", Tasks.Task.class,
				"functionalAreaId");
		xstream.useAttributeFor(Tasks.Task.class, "subWorkflowClassId");
		xstream.aliasField("SubWorkflowClassId", Tasks.Task.class,
				"subWorkflowClassId");
		xstream.useAttributeFor(Tasks.Task.class, "subProcessType");
		xstream.aliasField("SubProcessType", Tasks.Task.class,
				"subProcessType");
		xstream.useAttributeFor(Tasks.Task.class, "sendNotification");
		xstream.aliasField("SendNotification", Tasks.Task.class,
				"sendNotification");
		xstream.useAttributeFor(Tasks.Task.class, "cost");
		xstream.aliasField("Cost", Tasks.Task.class, "cost");
		xstream.useAttributeFor(Tasks.Task.class, "priority");
		xstream.aliasField("Priority", Tasks.Task.class, "priority");
		xstream.useAttributeFor(Tasks.Task.class, "waitDelay");
		xstream.aliasField("WaitDelay", Tasks.Task.class, "waitDelay");
		xstream.useAttributeFor(Tasks.Task.class, "xPos");
		xstream.aliasField("XPos", Tasks.Task.class, "xPos");
		xstream.useAttributeFor(Tasks.Task.class, "yPos");
		xstream.aliasField("YPos", Tasks.Task.class, "yPos");
		xstream.useAttributeFor(Tasks.Task.class, "width");
		xstream.aliasField("Width", Tasks.Task.class, "width");
		xstream.useAttributeFor(Tasks.Task.class, "height");
		xstream.aliasField("Height", Tasks.Task.class, "height");
		// The Java field is isTransactional and the attribute is IsTransactional; the same naming
		// applies to isThrow below.
		xstream.useAttributeFor(Tasks.Task.class, "isTransactional");
		xstream.aliasField("IsTransactional", Tasks.Task.class,
				"isTransactional");
		xstream.useAttributeFor(Tasks.Task.class, "subWorkflowId");
		xstream.aliasField("SubWorkflowId", Tasks.Task.class,
				"subWorkflowId");
		xstream.useAttributeFor(Tasks.Task.class, "subProcessName");
		xstream.aliasField("SubProcessName", Tasks.Task.class,
				"subProcessName");
		xstream.useAttributeFor(Tasks.Task.class, "isThrow");
		xstream.aliasField("IsThrow", Tasks.Task.class, "isThrow");

		// Nothing is omitted for tasks, so a field added to Tasks.Task later will appear in the
		// XML as a child element until it is mapped here.
		return removeInvalidChars(xstream.toXML(tasks));
	}
	
	/**
	 * Se encarga de obtener el xmlString de la lista de transiciones
	 * 
	 * @param transitions
	 * @return
	 */
	String getTransitionsXML(Transitions transitions) {
		// Transitions carry two kinds of element: the transition itself with scalar attributes,
		// and its nodes, which hold Point values.
		XStream xstream = new XStream();
		xstream.alias("CXMLTransitions", Transitions.class);

		xstream.aliasField("Transitions", Transitions.class, "transitions");

		xstream.alias("CXMLTransition", Transitions.Transition.class);

		// Attributes TaskFromId and TaskToId carry the endpoint task ids, for example
		// TaskFromId="3" TaskToId="5".
		xstream.useAttributeFor(Transitions.Transition.class, "id");
		xstream.aliasField("Id", Transitions.Transition.class, "id");
		xstream.useAttributeFor(Transitions.Transition.class, "name");
		xstream.aliasField("Name", Transitions.Transition.class, "name");
		xstream.useAttributeFor(Transitions.Transition.class, "displayName");
		xstream.aliasField("DisplayName", Transitions.Transition.class,
				"displayName");
		xstream.useAttributeFor(Transitions.Transition.class, "description");
		xstream.aliasField("Description", Transitions.Transition.class,
				"description");
		xstream.useAttributeFor(Transitions.Transition.class, "taskFromId");
		xstream.aliasField("TaskFromId", Transitions.Transition.class,
				"taskFromId");
		xstream.useAttributeFor(Transitions.Transition.class, "taskToId");
		xstream.aliasField("TaskToId", Transitions.Transition.class,
				"taskToId");
		xstream.useAttributeFor(Transitions.Transition.class, "workflowId");
		xstream.aliasField("WorkflowId", Transitions.Transition.class,
				"workflowId");
		xstream.useAttributeFor(Transitions.Transition.class, "xPos");
		xstream.aliasField("XPos", Transitions.Transition.class, "xPos");
		xstream.useAttributeFor(Transitions.Transition.class, "yPos");
		xstream.aliasField("YPos", Transitions.Transition.class, "yPos");
		xstream.useAttributeFor(Transitions.Transition.class, "transitionType");
 		xstream.aliasField("TransitionType", Transitions.Transition.class, "transitionType");

 		// nodes is only renamed and not made an attribute, so it stays a child element named Nodes
 		// holding its contents.
 		xstream.aliasField("Nodes", Transitions.Transition.class, "nodes");
 		 		
 		// Every Point written by this XStream, including those under Nodes, becomes a CXMLPoint
 		// element with XPos and YPos attributes; XPos is also aliased on Transition, which is
 		// allowed because aliases are per class.
 		xstream.alias("CXMLPoint", Point.class);
 		xstream.useAttributeFor(Point.class, "xPos");
 		xstream.aliasField("XPos", Point.class, "xPos");
 		xstream.useAttributeFor(Point.class, "yPos");
 		xstream.aliasField("YPos", Point.class, "yPos");
 		
		return removeInvalidChars(xstream.toXML(transitions));
	}
	
	/**
	 * Se encarga de obtener el xmlString de un ProcDefInfo
	 * 
	 * @param procDefInfo
	 * @return
	 */
	String getProcDefInfoXML(ProcDefInfo procDefInfo) {
		// ProcDefInfo is a single object, not a wrapper with a list, so the root element
		// CXMLProcDefInfo carries every mapped field directly as an attribute.
		XStream xstream = new XStream();
		xstream.alias("CXMLProcDefInfo", ProcDefInfo.class);

		xstream.useAttributeFor(ProcDefInfo.class, "workflowClassId");
		xstream.aliasField("WorkflowClassId", ProcDefInfo.class, "workflowClassId");
		xstream.useAttributeFor(ProcDefInfo.class, "workflowClassName");
		xstream.aliasField("WorkflowClassName", ProcDefInfo.class, "workflowClassName");
		xstream.useAttributeFor(ProcDefInfo.class, "workflowClassDisplayName");
		xstream.aliasField("WorkflowClassDisplayName", ProcDefInfo.class, "workflowClassDisplayName");
		xstream.useAttributeFor(ProcDefInfo.class, "workflowClassDescription");
		xstream.aliasField("WorkflowClassDescription", ProcDefInfo.class, "workflowClassDescription");
		xstream.useAttributeFor(ProcDefInfo.class, "workflowClassHelpText");
		xstream.aliasField("WorkflowClassHelpText", ProcDefInfo.class, "workflowClassHelpText");
		// The original field names already begin with workflowClass or workflow; the aliases only
		// capitalize the first letter, for example workflowVersion becomes WorkflowVersion.
		xstream.useAttributeFor(ProcDefInfo.class, "workflowClassDisplayOrder");
		xstream.aliasField("WorkflowClassDisplayOrder", ProcDefInfo.class, "workflowClassDisplayOrder");
		xstream.useAttributeFor(ProcDefInfo.class, "workflowClassCreationDate");
		xstream.aliasField("WorkflowClassCreationDate", ProcDefInfo.class, "workflowClassCreationDate");
		xstream.useAttributeFor(ProcDefInfo.class, "workflowClassGlobalFormId");
		xstream.aliasField("WorkflowClassGlobalFormId", ProcDefInfo.class, "workflowClassGlobalFormId");
		xstream.useAttributeFor(ProcDefInfo.class, "workflowClassCategoryId");
		xstream.aliasField("WorkflowClassCategoryId", ProcDefInfo.class, "workflowClassCategoryId");
		xstream.useAttributeFor(ProcDefInfo.class, "workflowClassAllocPrinciple");
		xstream.aliasField("WorkflowClassAllocPrinciple", ProcDefInfo.class, "workflowClassAllocPrinciple");
		xstream.useAttributeFor(ProcDefInfo.class, "workflowClassAccessType");
		xstream.aliasField("WorkflowClassAccessType", ProcDefInfo.class, "workflowClassAccessType");
		xstream.useAttributeFor(ProcDefInfo.class, "workflowId");
		xstream.aliasField("WorkflowId", ProcDefInfo.class, "workflowId");
		xstream.useAttributeFor(ProcDefInfo.class, "workflowVersion");
		xstream.aliasField("WorkflowVersion", ProcDefInfo.class, "workflowVersion");
		xstream.useAttributeFor(ProcDefInfo.class, "workflowCreationDate");
		xstream.aliasField("WorkflowCreationDate", ProcDefInfo.class, "workflowCreationDate");
		xstream.useAttributeFor(ProcDefInfo.class, "workflowEstimatedDuration");
		xstream.aliasField("WorkflowEstimatedDuration", ProcDefInfo.class, "workflowEstimatedDuration");

		// The converter is registered after the aliases but before toXML; registration must come
		// before toXML for the converter to be used on this serialization.
		xstream.registerConverter(new DateConverter());

		return removeInvalidChars(xstream.toXML(procDefInfo));
	}
	
	/**
	 * Se encarga de obtener el xmlString de una lista de transiciones recorridas
	 * 
	 * @param trailEntities
	 * @return
	 */
	String getTrailEntriesXML(TrailEntries trailEntities) {
		// The parameter is named trailEntities but holds TrailEntries; the root becomes
		// CXMLTrailEntries and its trailEntries field becomes a TrailEntries element.
		XStream xstream = new XStream();
		xstream.alias("CXMLTrailEntries", TrailEntries.class);

		xstream.aliasField("TrailEntries", TrailEntries.class, "trailEntries");

		xstream.alias("CXMLTrailEntry", TrailEntries.TrailEntry.class);

		// Each trail entry carries both its transition and task endpoints and a flattened copy of
		// user data (name, domain, position, area, location), all as attributes of CXMLTrailEntry.
		xstream.useAttributeFor(TrailEntries.TrailEntry.class, "id");
		xstream.aliasField("Id", TrailEntries.TrailEntry.class, "id");
		xstream.useAttributeFor(TrailEntries.TrailEntry.class, "caseId");
		xstream.aliasField("CaseId", TrailEntries.TrailEntry.class, "caseId");
		xstream.useAttributeFor(TrailEntries.TrailEntry.class, "transitionId");
		xstream.aliasField("TransitionId", TrailEntries.TrailEntry.class,
				"transitionId");
		xstream.useAttributeFor(TrailEntries.TrailEntry.class, "userId");
		xstream.aliasField("UserId", TrailEntries.TrailEntry.class, "userId");
		// entryDate is written as an EntryDate attribute; this method registers DateConverter
		// below, so how the value is rendered depends on that converter.
		xstream.useAttributeFor(TrailEntries.TrailEntry.class, "entryDate");
		xstream.aliasField("EntryDate", TrailEntries.TrailEntry.class,
				"entryDate");
		xstream.useAttributeFor(TrailEntries.TrailEntry.class, "taskFromId");
		xstream.aliasField("TaskFromId", TrailEntries.TrailEntry.class,
				"taskFromId");
		xstream.useAttributeFor(TrailEntries.TrailEntry.class, "taskToId");
		xstream.aliasField("TaskToId", TrailEntries.TrailEntry.class,
				"taskToId");
		xstream.useAttributeFor(TrailEntries.TrailEntry.class, "workItemFromId");
		xstream.aliasField("WorkItemFromId", TrailEntries.TrailEntry.class,
				"workItemFromId");
		xstream.useAttributeFor(TrailEntries.TrailEntry.class, "workItemToId");
		xstream.aliasField("WorkItemToId", TrailEntries.TrailEntry.class,
				"workItemToId");
		xstream.useAttributeFor(TrailEntries.TrailEntry.class, "userFullName");
		xstream.aliasField("UserFullName", TrailEntries.TrailEntry.class,
				"userFullName");
		xstream.useAttributeFor(TrailEntries.TrailEntry.class, "userName");
		xstream.aliasField("UserName", TrailEntries.TrailEntry.class,
				"userName");
		xstream.useAttributeFor(TrailEntries.TrailEntry.class, "userDomain");
		xstream.aliasField("UserDomain", TrailEntries.TrailEntry.class,
				"userDomain");

		// The user position, area and location ids and names use the same attribute names as the
		// User mapping in getWorkItemsXML, with a User prefix added.
		xstream.useAttributeFor(TrailEntries.TrailEntry.class, "userPositionId");
		xstream.aliasField("UserPositionId", TrailEntries.TrailEntry.class,
						"userPositionId");
		xstream.useAttributeFor(TrailEntries.TrailEntry.class, "userAreaId");
		xstream.aliasField("UserAreaId", TrailEntries.TrailEntry.class,
						"userAreaId");        		
		xstream.useAttributeFor(TrailEntries.TrailEntry.class, "userLocationId");
		xstream.aliasField("UserLocationId", TrailEntries.TrailEntry.class,
						"userLocationId");
		
		xstream.useAttributeFor(TrailEntries.TrailEntry.class, "userPositionName");
		xstream.aliasField("UserPositionName", TrailEntries.TrailEntry.class,
						"userPositionName");
		xstream.useAttributeFor(TrailEntries.TrailEntry.class, "userLocationName");
		xstream.aliasField("UserLocationName", TrailEntries.TrailEntry.class,
						"userLocationName");
		xstream.useAttributeFor(TrailEntries.TrailEntry.class, "userAreaName");
		xstream.aliasField("UserAreaName", TrailEntries.TrailEntry.class,
						"userAreaName");
     		
		// Registered once per XStream instance; removing it leaves XStream to apply its own
		// converter to whatever type DateConverter would have handled.
		xstream.registerConverter(new DateConverter());

		return removeInvalidChars(xstream.toXML(trailEntities));
	}

	/**
	 * Se encarga de obtener el xmlString de una lista de work items
	 * 
	 * @param workitems
	 * @return
	 */
	String getWorkItemsXML(WorkItems workitems) {
		// Work items combine their own scalar attributes with nested User objects for the
		// assignees field.
		XStream xstream = new XStream();
		xstream.alias("CXMLWorkItems", WorkItems.class);

		xstream.aliasField("WorkItems", WorkItems.class, "workItems");

		xstream.alias("CXMLWorkItem", WorkItems.WorkItem.class);

		// Each WorkItems.WorkItem becomes a CXMLWorkItem element; ParentWorkItemId links a child
		// item to its parent by id.
		xstream.useAttributeFor(WorkItems.WorkItem.class, "id");
		xstream.aliasField("Id", WorkItems.WorkItem.class, "id");
		xstream.useAttributeFor(WorkItems.WorkItem.class, "caseId");
		xstream.aliasField("CaseId", WorkItems.WorkItem.class, "caseId");
		xstream.useAttributeFor(WorkItems.WorkItem.class, "taskId");
		xstream.aliasField("TaskId", WorkItems.WorkItem.class, "taskId");
		xstream.useAttributeFor(WorkItems.WorkItem.class, "stateId");
		xstream.aliasField("StateId", WorkItems.WorkItem.class, "stateId");
		xstream.useAttributeFor(WorkItems.WorkItem.class, "entryDate");
		xstream.aliasField("EntryDate", WorkItems.WorkItem.class,
				"entryDate");
		xstream.useAttributeFor(WorkItems.WorkItem.class, "duration");
		xstream.aliasField("Duration", WorkItems.WorkItem.class, "duration");
		xstream.useAttributeFor(WorkItems.WorkItem.class, "estimatedSolutionDate");
		xstream.aliasField("EstimatedSolutionDate", WorkItems.WorkItem.class,
				"estimatedSolutionDate");
		xstream.useAttributeFor(WorkItems.WorkItem.class, "parentWorkItemId");
		xstream.aliasField("ParentWorkItemId", WorkItems.WorkItem.class,
				"parentWorkItemId");
		
		// Every User written by this XStream becomes a CXMLUser element, while the work item's
		// assignees field itself is renamed to Assignees and stays a child element.
		xstream.alias("CXMLUser", User.class);
		xstream.aliasField("Assignees", WorkItems.WorkItem.class,
				"assignees");
		// User fields use unprefixed names such as Id and Name; aliases are per class, so these do
		// not clash with the Id and Name attributes on CXMLWorkItem.
		xstream.useAttributeFor(User.class, "id");
		xstream.aliasField("Id", User.class, "id");
		xstream.useAttributeFor(User.class, "fullName");
		xstream.aliasField("FullName", User.class, "fullName");
		xstream.useAttributeFor(User.class, "name");
		xstream.aliasField("Name", User.class, "name");
		xstream.useAttributeFor(User.class, "domain");
		xstream.aliasField("Domain", User.class, "domain");
		xstream.useAttributeFor(User.class, "positionId");
		xstream.aliasField("PositionId", User.class, "positionId");
		xstream.useAttributeFor(User.class, "areaId");
		xstream.aliasField("AreaId", User.class, "areaId");        		
		xstream.useAttributeFor(User.class, "locationId");
		xstream.aliasField("LocationId", User.class, "locationId");
		xstream.useAttributeFor(User.class, "positionName");
		xstream.aliasField("PositionName", User.class, "positionName");
		xstream.useAttributeFor(User.class, "locationName");
		xstream.aliasField("LocationName", User.class, "locationName");
		xstream.useAttributeFor(User.class, "areaName");
		xstream.aliasField("AreaName", User.class, "areaName");
		 		
		// Needed for entryDate and estimatedSolutionDate as well as any other value DateConverter
		// handles in this object tree.
		xstream.registerConverter(new DateConverter());

		return removeInvalidChars(xstream.toXML(workitems));
	}
	
	/**
	 * Se encarga de obtener el xmlString de una información de proceso
	 * 
	 * @param processesInfo
	 * @return
	 */
	String getProcessInfoXML(ProcessInfo processesInfo) {
		// The parameter is a single ProcessInfo even though it is named processesInfo; the root
		// element is CXMLProcessInfo with all mapped fields as attributes.
		XStream xstream = new XStream();
		xstream.alias("CXMLProcessInfo", ProcessInfo.class);

		xstream.useAttributeFor(ProcessInfo.class, "id");
		xstream.aliasField("Id", ProcessInfo.class, "id");
		// The ProcessInfo attribute mapping here must stay identical to the one in
		// getProcessesInfoXML, otherwise the same object would be written with different names
		// depending on which method serialized it.
		xstream.useAttributeFor(ProcessInfo.class, "radNumber");
		xstream.aliasField("RadNumber", ProcessInfo.class, "radNumber");
		xstream.useAttributeFor(ProcessInfo.class, "parentProcessId");
		xstream.aliasField("ParentProcessId", ProcessInfo.class, "parentProcessId");
		xstream.useAttributeFor(ProcessInfo.class, "parentTaskId");
		xstream.aliasField("ParentTaskId", ProcessInfo.class, "parentTaskId");
		xstream.useAttributeFor(ProcessInfo.class, "parentTaskName");
		xstream.aliasField("ParentTaskName", ProcessInfo.class, "parentTaskName");		
		xstream.useAttributeFor(ProcessInfo.class, "workflowId");
		xstream.aliasField("WorkflowId", ProcessInfo.class, "workflowId");
		xstream.useAttributeFor(ProcessInfo.class, "wfClassId");
		xstream.aliasField("WfClassId", ProcessInfo.class, "wfClassId");
		xstream.useAttributeFor(ProcessInfo.class, "idCaseState");
		xstream.aliasField("IdCaseState", ProcessInfo.class, "idCaseState");
		xstream.useAttributeFor(ProcessInfo.class, "wfClassDisplayName");
		xstream.aliasField("WfClassDisplayName", ProcessInfo.class, "wfClassDisplayName");
		xstream.useAttributeFor(ProcessInfo.class, "creatorUserName");
		xstream.aliasField("CreatorUserName", ProcessInfo.class, "creatorUserName");
		xstream.useAttributeFor(ProcessInfo.class, "creatorFullName");
		xstream.aliasField("CreatorFullName", ProcessInfo.class, "creatorFullName");
		xstream.useAttributeFor(ProcessInfo.class, "creationDate");
		xstream.aliasField("CreationDate", ProcessInfo.class, "creationDate");
		
		
		// This method and getProcessesInfoXML both register DateConverter, so a date such as
		// creationDate is rendered the same way in single and list output.
		xstream.registerConverter(new DateConverter());

		return removeInvalidChars(xstream.toXML(processesInfo));
	}

	/**
	 * Se encarga de obtener el xmlString de una lista de información de procesos.
	 * 
	 * @param processesInfo
	 * @return
	 */
	String getProcessesInfoXML(ProcessesInfo processesInfo) {
		// Serializes the list form: root CXMLProcessesInfo, its processesInfo field as a
		// ProcessesInfo element, and each contained ProcessInfo as a CXMLProcessInfo element.
		XStream xstream = new XStream();
		xstream.alias("CXMLProcessesInfo", ProcessesInfo.class);

		xstream.aliasField("ProcessesInfo", ProcessesInfo.class, "processesInfo");
		
		// Uses the same CXMLProcessInfo element name as getProcessInfoXML, so a reader can parse
		// one process and a list entry with the same code.
		xstream.alias("CXMLProcessInfo", ProcessInfo.class);

		xstream.useAttributeFor(ProcessInfo.class, "id");
		xstream.aliasField("Id", ProcessInfo.class, "id");
		xstream.useAttributeFor(ProcessInfo.class, "radNumber");
		xstream.aliasField("RadNumber", ProcessInfo.class, "radNumber");
		xstream.useAttributeFor(ProcessInfo.class, "parentProcessId");
		xstream.aliasField("ParentProcessId", ProcessInfo.class, "parentProcessId");
		xstream.useAttributeFor(ProcessInfo.class, "parentTaskId");
		xstream.aliasField("ParentTaskId", ProcessInfo.class, "parentTaskId");
		xstream.useAttributeFor(ProcessInfo.class, "parentTaskName");
		xstream.aliasField("ParentTaskName", ProcessInfo.class, "parentTaskName");		
		xstream.useAttributeFor(ProcessInfo.class, "workflowId");
		xstream.aliasField("WorkflowId", ProcessInfo.class, "workflowId");
		xstream.useAttributeFor(ProcessInfo.class, "wfClassId");
		xstream.aliasField("WfClassId", ProcessInfo.class, "wfClassId");
		xstream.useAttributeFor(ProcessInfo.class, "idCaseState");
		xstream.aliasField("IdCaseState", ProcessInfo.class, "idCaseState");
		xstream.useAttributeFor(ProcessInfo.class, "wfClassDisplayName");
		xstream.aliasField("WfClassDisplayName", ProcessInfo.class, "wfClassDisplayName");
		xstream.useAttributeFor(ProcessInfo.class, "creatorUserName");
		xstream.aliasField("CreatorUserName", ProcessInfo.class, "creatorUserName");
		xstream.useAttributeFor(ProcessInfo.class, "creatorFullName");
		xstream.aliasField("CreatorFullName", ProcessInfo.class, "creatorFullName");
		xstream.useAttributeFor(ProcessInfo.class, "creationDate");
		xstream.aliasField("CreationDate", ProcessInfo.class, "creationDate");
		
		xstream.registerConverter(new DateConverter());

		return removeInvalidChars(xstream.toXML(processesInfo));
	}

	/**
	 * Se encarga de obtener el xmlString de una lista de caminos frecuentes
	 * 
	 * @param frequentPaths
	 * @return
	 */
	String getFrequentPathsXML(FrequentPaths frequentPaths) {
		// Frequent paths become CXMLFrequentPath elements inside a TransitionPaths element; the
		// wrapper field is transitionPaths, not frequentPaths.
		XStream xstream = new XStream();
		xstream.alias("CXMLFrequentPaths", FrequentPaths.class);

		xstream.aliasField("TransitionPaths", FrequentPaths.class,
				"transitionPaths");

		xstream.alias("CXMLFrequentPath", FrequentPaths.FrequentPath.class);
		// PathIndex, CodedPath and CaseCount are the only values written for a path; CodedPath is
		// output exactly as the field holds it.
		xstream.useAttributeFor(FrequentPaths.FrequentPath.class, "pathIndex");
		xstream.aliasField("PathIndex", FrequentPaths.FrequentPath.class,
				"pathIndex");
		xstream.useAttributeFor(FrequentPaths.FrequentPath.class, "codedPath");
		xstream.aliasField("CodedPath", FrequentPaths.FrequentPath.class,
				"codedPath");
		xstream.useAttributeFor(FrequentPaths.FrequentPath.class, "caseCount");
		xstream.aliasField("CaseCount", FrequentPaths.FrequentPath.class,
				"caseCount");
		// caseList is dropped from the output entirely, so the XML gives only CaseCount and not
		// the individual cases behind it; without this line the whole list would be written as
		// child elements.
		xstream.omitField(FrequentPaths.FrequentPath.class, "caseList");
		
		return removeInvalidChars(xstream.toXML(frequentPaths));
	}	
	
	/**
	 * Se encarga de obtener el xmlString de una lista de medidas historicas de task
	 * 
	 * @param taskHistoryMeasures
	 * @return
	 */
	String getTaskHistoryMeasuresXML(TaskHistoryMeasures taskHistoryMeasures) {
		// Historic task measures are written as CXMLTaskHistoryMeasure elements inside a
		// TaskHistoryMeasures element, one per measured task identified by IdTask.
		XStream xstream = new XStream();
		xstream.alias("CXMLTaskHistoryMeasures", TaskHistoryMeasures.class);

		xstream.aliasField("TaskHistoryMeasures", TaskHistoryMeasures.class,
				"taskHistoryMeasures");

		xstream.alias("CXMLTaskHistoryMeasure", TaskHistoryMeasures.TaskHistoryMeasure.class);
		xstream.useAttributeFor(TaskHistoryMeasures.TaskHistoryMeasure.class, "idTask");
		xstream.aliasField("IdTask", TaskHistoryMeasures.TaskHistoryMeasure.class,
				"idTask");
		// The count fields gain an N prefix in the output: closedOnTime becomes NClosedOnTime,
		// closedOverdue becomes NClosedOverdue and cases becomes NCases, while the averages keep
		// their names.
		xstream.useAttributeFor(TaskHistoryMeasures.TaskHistoryMeasure.class, "closedOnTime");
		xstream.aliasField("NClosedOnTime", TaskHistoryMeasures.TaskHistoryMeasure.class,
				"closedOnTime");
		xstream.useAttributeFor(TaskHistoryMeasures.TaskHistoryMeasure.class, "closedOverdue");
		xstream.aliasField("NClosedOverdue", TaskHistoryMeasures.TaskHistoryMeasure.class,
				"closedOverdue");
		xstream.useAttributeFor(TaskHistoryMeasures.TaskHistoryMeasure.class, "cases");
		xstream.aliasField("NCases", TaskHistoryMeasures.TaskHistoryMeasure.class,
				"cases");
		xstream.useAttributeFor(TaskHistoryMeasures.TaskHistoryMeasure.class, "avgDuration");
		xstream.aliasField("AvgDuration", TaskHistoryMeasures.TaskHistoryMeasure.class,
				"avgDuration");
		xstream.useAttributeFor(TaskHistoryMeasures.TaskHistoryMeasure.class, "avgExpDuration");
		xstream.aliasField("AvgExpDuration", TaskHistoryMeasures.TaskHistoryMeasure.class,
				"avgExpDuration");
		// No DateConverter is registered here, so every value in this tree is handled by XStream's
		// default converters.
		return removeInvalidChars(xstream.toXML(taskHistoryMeasures));
	}	

	/**
	 * Se encarga de obtener el xmlString de una lista de online measures de task
	 * 
	 * @param taskOnlineMeasures
	 * @return
	 */
	String getTaskOnlineMeasuresXML(TaskOnlineMeasures taskOnlineMeasures) {
		// Online task measures follow the same shape as the historic ones, with
		// CXMLTaskOnlineMeasure items inside a TaskOnlineMeasures element.
		XStream xstream = new XStream();
		xstream.alias("CXMLTaskOnlineMeasures", TaskOnlineMeasures.class);

		xstream.aliasField("TaskOnlineMeasures", TaskOnlineMeasures.class,
				"taskOnlineMeasures");

		xstream.alias("CXMLTaskOnlineMeasure", TaskOnlineMeasures.TaskOnlineMeasure.class);
		xstream.useAttributeFor(TaskOnlineMeasures.TaskOnlineMeasure.class, "idTask");
		xstream.aliasField("IdTask", TaskOnlineMeasures.TaskOnlineMeasure.class,
				"idTask");
		// As with the historic counts, the open counts get an N prefix: openOnTime, openOverdue
		// and openOnRisk become NOpenOnTime, NOpenOverdue and NOpenOnRisk.
		xstream.useAttributeFor(TaskOnlineMeasures.TaskOnlineMeasure.class, "openOnTime");
		xstream.aliasField("NOpenOnTime", TaskOnlineMeasures.TaskOnlineMeasure.class,
				"openOnTime");
		xstream.useAttributeFor(TaskOnlineMeasures.TaskOnlineMeasure.class, "openOverdue");
		xstream.aliasField("NOpenOverdue", TaskOnlineMeasures.TaskOnlineMeasure.class,
				"openOverdue");
		xstream.useAttributeFor(TaskOnlineMeasures.TaskOnlineMeasure.class, "openOnRisk");
		xstream.aliasField("NOpenOnRisk", TaskOnlineMeasures.TaskOnlineMeasure.class,
				"openOnRisk");
		return removeInvalidChars(xstream.toXML(taskOnlineMeasures));
	}	

	
	 /**
     * Quita del xml la referencia al caracter de control 0x1C.
     * 
     * @param xml
     * @return
     */
    private String removeInvalidChars(String xml){
    	// String.replace is exact and case-sensitive, so only the lowercase hex form is removed;
    	// for example "a&#x1c;b" becomes "ab", while "&#x1C;", "&#28;" or references to other
    	// characters stay in the string.
    	xml = xml.replace("&#x1c;", "");
    	// Returns the filtered string; a document with no matching reference comes back unchanged.
    	return xml;
    }
}
