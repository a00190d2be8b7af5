<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<html>
<head><title>Process administration</title></head>
<body>
<f:view>
	<h:outputText value="Hours per day: #{ProcessAdminModel.hoursDay}" />
	<h:dataTable id="workflows" value="#{ProcessAdminModel.workflows}" var="wf">
		<h:column><f:facet name="header"><h:outputText value="Process" /></f:facet><h:outputText value="#{wf.name}" /></h:column>
		<h:column><f:facet name="header"><h:outputText value="Description" /></f:facet><h:outputText value="#{wf.description}" /></h:column>
		<h:column><f:facet name="header"><h:outputText value="Estimated duration" /></f:facet><h:outputText value="#{wf.estDuration}" /></h:column>
	</h:dataTable>
</f:view>
</body>
</html>
