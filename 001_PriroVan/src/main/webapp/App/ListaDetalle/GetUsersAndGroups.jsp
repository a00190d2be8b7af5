<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<html>
<head><title>Users and groups</title></head>
<body>
<f:view>
	<h:dataTable id="groups" value="#{UsersAndGroupsModel.groups}" var="group">
		<h:column><f:facet name="header"><h:outputText value="Group" /></f:facet><h:outputText value="#{group.userGroupDisplayName}" /></h:column>
	</h:dataTable>
</f:view>
</body>
</html>
